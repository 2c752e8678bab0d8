package cards.davno.data.api.response

import com.google.gson.annotations.SerializedName

/**
 * The config the server returns for one app and language. Every part may be absent; MainRepository
 * keeps the earlier value of an absent part.
 */
class DownloadConfigsResponse {
    @SerializedName("appodealId")
    var appodealId: String? = null

    @SerializedName("adsConfig")
    var adsConfig: AdsConfigItem? = null

    @SerializedName("isCoveredGDPR")
    var isCoveredGDPR: Boolean? = null

    @SerializedName("visualAttributes")
    var visualAttributes: VisualAttributesItem? = null

    @SerializedName("greetingCards")
    var greetingCards: Array<GreetingCardItem>? = null

    @SerializedName("stickers")
    var stickers: StickersItem? = null

    /**
     * Tag id (a numeric string) to tag title.
     */
    @SerializedName("tags")
    var tagsMap: Map<String, String>? = null

    @SerializedName("otherApps")
    var otherApps: Array<OtherAppItem>? = null

    @SerializedName("appInfo")
    var appInfo: AppInfoItem? = null
}
