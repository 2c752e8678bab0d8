/*
 * Parcelable tag holding an id and title. Postcard stores only tag ids and matches them against a
 * Tag through containsTag.
 */
package cards.davno.domain.model

import android.os.Parcel
import android.os.Parcelable

class Tag(val id: Int,
          val title: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
    }

    class Creator : Parcelable.Creator<Tag> {
        override fun createFromParcel(parcel: Parcel): Tag {
            // Reads id then title, the order writeToParcel uses; the assertion holds because title
            // is written from a non-null value.
            return Tag(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Tag?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Tag> = Creator()
    }
}
