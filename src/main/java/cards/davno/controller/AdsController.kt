/*
 * Counts shown postcards and asks the listener for an interstitial once a random threshold is
 * reached. Each reported interstitial resets the count, draws a new threshold and may bring up the
 * disable-ads popup. The popup's answer leads either to the store or to the rate-app popup.
 */
package cards.davno.controller

import kotlin.random.Random

import timber.log.Timber

class AdsController {

    private var counter = 0
    private var n = generateN()
    private var bannerCounter = 0

    var adsListener: AdsListener? = null

    /**
     * The upper bound of nextInt is exclusive, so 0..4 plus 4 gives a threshold from 4 to 8.
     */
    private fun generateN() = Random.nextInt(0, 5) + 4

    fun onPostcardShown() {
        counter++
        checkCounter()
    }

    fun onInterstitialAdsShown() {
        counter = 0
        n = generateN()

        bannerCounter++
        checkBannerCounter()
    }

    private fun checkCounter() {
        Timber.tag("AdsTag").d("counter: $counter, n: $n ")

        // The counter only resets in onInterstitialAdsShown, so every postcard past n asks for ads
        // again until one is reported.
        if (counter >= n) {
            showAds()
        }
    }

    private fun showAds() {
        adsListener?.showAds()
    }

    private fun checkBannerCounter() {
        Timber.tag("AdsTag").d("bannerCounter: $bannerCounter")

        // The popup fires on the 2nd interstitial and on every 8th after that: 2, 8, 16, 24.
        if (bannerCounter == 2 || bannerCounter%8 == 0) {
            showDisableAdsPopup()
        }
    }

    private fun showDisableAdsPopup() {
        adsListener?.showDisableAdsPopup()
    }

    fun onDisableAdsPopupResult(isYesClicked: Boolean) {
        if (isYesClicked) {
            adsListener?.openStore()
        } else {
            adsListener?.showRateAppPopup()
        }
    }
}
