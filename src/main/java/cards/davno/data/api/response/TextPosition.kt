package cards.davno.data.api.response

import com.google.gson.annotations.SerializedName

/**
 * Top-left corner of the text on the full-size card, in its pixels.
 */
class TextPosition {
    @SerializedName("x")
    var x: Int = 0

    @SerializedName("y")
    var y: Int = 0
}
