/*
 * Parcelable description of text drawn over an image: a font, a pixel size, a colour string and an
 * x/y position.
 */
package cards.davno.domain.model

import android.os.Parcel
import android.os.Parcelable

class TextOverlay(
        val font: Font,
        val sizeInPx: Int,
        val colorHex: String,
        val x: Int,
        val y: Int
) : Parcelable {

    enum class Font {
        LIAR_SCRIPT, AUTUMN_IN_NOVEMBER
    }

    override fun describeContents() = 0

    /**
     * Fields are written in constructor order, with the font as its enum name. createFromParcel
     * reads them back in the same order, and Font.valueOf throws on a name that is not a constant.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(font.name)
        dest.writeInt(sizeInPx)
        dest.writeString(colorHex)
        dest.writeInt(x)
        dest.writeInt(y)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<TextOverlay> {
            override fun createFromParcel(source: Parcel) = TextOverlay(
                    Font.valueOf(source.readString()!!),
                    source.readInt(),
                    source.readString()!!,
                    source.readInt(),
                    source.readInt()
            )

            override fun newArray(size: Int): Array<TextOverlay?> = arrayOfNulls(size)
        }
    }
}
