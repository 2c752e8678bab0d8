/*
 * Receives which of two choices the user clicked: disabling ads, or continuing with them.
 */
package cards.davno.ui.disable_ads

interface DisableAdsClickListener {

    fun onDisableAdsClick()

    fun onContinueWithAds()
}
