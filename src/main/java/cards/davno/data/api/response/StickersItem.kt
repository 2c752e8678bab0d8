package cards.davno.data.api.response

import com.google.gson.annotations.SerializedName

class StickersItem {
    /**
     * Icon put on the previews of animated cards.
     */
    @SerializedName("animatedIcon")
    var animatedIcon: String? = null
}
