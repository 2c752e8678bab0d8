package cards.davno.ui.disable_ads

import android.app.Dialog
import android.view.View
import android.widget.RatingBar
import cards.davno.R
import cards.davno.controller.AdsListener
import cards.davno.ui.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The disable-ads popup comes after the 2nd and the 8th interstitial and stays until a
 * button is pressed; continue opens the rate popup (here rated 5, which opens the store page),
 * remove ads opens the shop.
 */
@RunWith(RobolectricTestRunner::class)
class DisableAdsJobTest {

    @Test
    fun disableAdsPopup() {
        val activity = Screens.boot()
        Screens.agree(activity)
        val controller = activity.viewModel.adsController
        val app = controller.adsListener!!
        var interstitials = 0
        controller.adsListener = object : AdsListener by app {
            override fun showAds() {
                interstitials++
                app.showAds()
            }
        }
        Screens.openCard(activity)
        fun popup(): Dialog {
            repeat(70) {
                Screens.swipe(activity)
                Screens.shownDialog(activity, "DisableAdsDialog")?.let { return it }
            }
            throw AssertionError("no popup after $interstitials interstitials")
        }

        popup().run {
            // Back does not close it: the user has to choose
            onBackPressed()
            Screens.idle()
            assertTrue(isShowing)
            findViewById<View>(R.id.btnContinueWithAds).performClick()
        }
        assertEquals(2, interstitials)
        Screens.idle()
        Screens.shownDialog(activity, "RateDialog")!!.run {
            findViewById<RatingBar>(R.id.ratingBar).rating = 5f
            findViewById<View>(R.id.btnRate).performClick()
        }
        Screens.idle()
        assertEquals("market://details?id=cards.davno.bdaygif.en", Screens.started(activity)!!.dataString)

        popup().findViewById<View>(R.id.btnRemoveAds).performClick()
        assertEquals(8, interstitials)
        Screens.idle()
        assertEquals(R.id.shopFragment, Screens.destination(activity))
    }
}
