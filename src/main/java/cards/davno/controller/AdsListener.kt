package cards.davno.controller

/**
 * What AdsController asks its listener to do.
 */
interface AdsListener {
    fun showAds()

    fun showDisableAdsPopup()

    fun openStore()

    fun showRateAppPopup()
}
