package cards.davno.data.api.response

import com.google.gson.annotations.SerializedName

/**
 * One card. font, size, color and textPosition describe the text overlay and count only all
 * together.
 */
class GreetingCardItem {
    @SerializedName("id")
    var id: Int = 0

    @SerializedName("name")
    var name: String? = null

    @SerializedName("prevURI")
    var prevURI: String? = null

    @SerializedName("imgURI")
    var imgURI: String? = null

    @SerializedName("isPremium")
    var isPremium: Boolean = false

    /**
     * "0" for a still card; any other value marks it animated.
     */
    @SerializedName("isAnimated")
    var isAnimated: String? = null

    @SerializedName("tags")
    var tags: Array<Int>? = null

    @SerializedName("sticker")
    var sticker: String? = null

    @SerializedName("font")
    var font: String? = null

    @SerializedName("size")
    var size: Int? = null

    @SerializedName("color")
    var color: String? = null

    @SerializedName("textPosition")
    var textPosition: TextPosition? = null
}
