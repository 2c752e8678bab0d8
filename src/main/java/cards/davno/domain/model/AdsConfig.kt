package cards.davno.domain.model

/**
 * Ads switches and ids from the config. A switch counts as on only when the config says true, so
 * the empty config turns every ad place off.
 */
data class AdsConfig(
        val appodealId: String?,
        val adAppId: String?,
        val listBottomBanner: Boolean?,
        val cardBottomBanner: Boolean?,
        val afterShowBanner: Boolean?,
        val afterSendBanner: Boolean?,
        val listBottomBannerId: String?,
        val cardBottomBannerId: String?,
        val afterShowBannerId: String?,
        val afterSendBannerId: String?
) {

    fun isListBottomBannerEnabled() = listBottomBanner == true

    fun isCardBottomBannerEnabled() = cardBottomBanner == true

    // The interstitial shown when the message screen opens, before sending.
    fun isOnOpenMessageScreenBannerEnabled() = afterShowBanner == true

    fun isAfterSendPostcardBannerEnabled() = afterSendBanner == true

    companion object {
        fun empty() = AdsConfig(null, null, null, null, null, null, null, null, null, null)
    }
}
