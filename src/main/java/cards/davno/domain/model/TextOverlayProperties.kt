/*
 * Parcelable text styling and placement that extends TextOverlay's five fields with PositionAlign,
 * defaulting to BELOW. It also offers a third font, LOBSTER.
 */
package cards.davno.domain.model

import android.os.Parcel
import android.os.Parcelable

class TextOverlayProperties(
        val font: Font,
        val sizeInPx: Int,
        val colorHex: String,
        val x: Int,
        val y: Int,
        val positionAlign: PositionAlign = PositionAlign.BELOW
) : Parcelable {

    enum class Font {
        LIAR_SCRIPT, AUTUMN_IN_NOVEMBER, LOBSTER
    }

    enum class PositionAlign {
        ABOVE, BELOW
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(font.name)
        dest.writeInt(sizeInPx)
        dest.writeString(colorHex)
        dest.writeInt(x)
        dest.writeInt(y)
        // positionAlign goes last, after the same five fields as TextOverlay, so createFromParcel
        // reads it last.
        dest.writeString(positionAlign.name)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<TextOverlayProperties> {
            // Both enums are restored by name through valueOf, which throws
            // IllegalArgumentException on an unknown name; a null string fails at the !! instead.
            override fun createFromParcel(source: Parcel) = TextOverlayProperties(
                    Font.valueOf(source.readString()!!),
                    source.readInt(),
                    source.readString()!!,
                    source.readInt(),
                    source.readInt(),
                    PositionAlign.valueOf(source.readString()!!)
            )

            override fun newArray(size: Int): Array<TextOverlayProperties?> = arrayOfNulls(size)
        }
    }
}
