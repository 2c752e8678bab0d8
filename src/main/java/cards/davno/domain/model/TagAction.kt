/*
 * Parcelable command that either selects a tag or clears it (a null tag), together with a flag
 * saying whether it is actual. The constructor is private, so the four companion factories are the
 * only way to build one. The flag can only move from false to true, through actualize.
 */
package cards.davno.domain.model

import android.os.Parcel
import android.os.Parcelable

class TagAction private constructor(
        val tag: Tag?,
        actual: Boolean
) : Parcelable {

    var isActual: Boolean = actual
        private set
    val isNotActual: Boolean
        get() = !isActual

    fun actualize() {
        isActual = true
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading int of 1 or 0 records whether a Tag follows, which lets createFromParcel
        // decide whether to read one; the actual flag is written last in both cases.
        if (tag != null) {
            dest.writeInt(1)
            tag.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(if (isActual) 1 else 0)
    }

    companion object {
        fun selectTag(tag: Tag) = TagAction(tag, actual = true)
        fun clearTag() = TagAction(null, actual = true)
        fun selectTagWithoutUpdate(tag: Tag) = TagAction(tag, actual = false)
        fun clearTagWithoutUpdate() = TagAction(null, actual = false)

        @JvmField val CREATOR = object : Parcelable.Creator<TagAction> {
            // Named arguments are evaluated in order, so the presence marker and tag are read
            // before the actual flag, matching writeToParcel.
            override fun createFromParcel(source: Parcel) = TagAction(
                    tag = if (source.readInt() == 0) null else Tag.CREATOR.createFromParcel(source),
                    actual = source.readInt() != 0
            )

            override fun newArray(size: Int): Array<TagAction?> = arrayOfNulls(size)
        }
    }
}
