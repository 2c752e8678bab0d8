package cards.davno.data.api.response

import com.google.gson.annotations.SerializedName

class VisualAttributesItem {
    /**
     * Dp with a unit, e.g. "8dp".
     */
    @SerializedName("padding")
    var padding: String? = null

    /**
     * A colour Color.parseColor reads, e.g. "#3f51b5".
     */
    @SerializedName("actionBarColor")
    var actionBarColor: String? = null
}
