package cards.davno.controller

import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * AdsController's counters: an interstitial asked for after 4 to 8 cards (and on every card until
 * one is shown), the disable-ads popup on the 2nd and every 8th interstitial, and its answers.
 */
class AdsControllerTest {

    private val calls = mutableListOf<String>()

    private val controller = AdsController().apply {
        adsListener = object : AdsListener {
            override fun showAds() { calls += "ads" }
            override fun showDisableAdsPopup() { calls += "popup" }
            override fun openStore() { calls += "store" }
            override fun showRateAppPopup() { calls += "rate" }
        }
    }

    @Test
    fun interstitialAfterFourToEightCards() {
        val gaps = List(200) {
            calls.clear()
            val cards = (1..9).first { controller.onPostcardShown(); calls.isNotEmpty() }
            controller.onPostcardShown()
            assertEquals(listOf("ads", "ads"), calls)
            controller.onInterstitialAdsShown()
            cards
        }
        assertEquals((4..8).toSet(), gaps.toSet())
    }

    @Test
    fun disableAdsPopup() {
        val popups = (1..24).filter { calls.clear(); controller.onInterstitialAdsShown(); calls == listOf("popup") }
        assertEquals(listOf(2, 8, 16, 24), popups)
        calls.clear()
        controller.onDisableAdsPopupResult(true)
        controller.onDisableAdsPopupResult(false)
        assertEquals(listOf("store", "rate"), calls)
    }
}
