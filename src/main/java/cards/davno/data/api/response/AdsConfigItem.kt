/*
 * Ad settings Gson reads from the config response: an ad app id, plus, for each of four banner
 * spots, a nullable on/off flag and that spot's banner id. A key missing from the JSON leaves its
 * field null.
 */
package cards.davno.data.api.response

import com.google.gson.annotations.SerializedName

class AdsConfigItem {
    @SerializedName("adAppId")
    var adAppId: String? = null

    @SerializedName("listBottomBanner")
    var listBottomBanner: Boolean? = null

    @SerializedName("cardBottomBanner")
    var cardBottomBanner: Boolean? = null

    @SerializedName("afterShowBanner")
    var afterShowBanner: Boolean? = null

    @SerializedName("afterSendBanner")
    var afterSendBanner: Boolean? = null

    @SerializedName("listBottomBannerId")
    var listBottomBannerId: String? = null

    @SerializedName("cardBottomBannerId")
    var cardBottomBannerId: String? = null

    @SerializedName("afterShowBannerId")
    var afterShowBannerId: String? = null

    @SerializedName("afterSendBannerId")
    var afterSendBannerId: String? = null
}
