package cards.davno.ui.ads

import android.view.View
import cards.davno.R
import cards.davno.controller.AdsListener
import cards.davno.host.AppHost
import cards.davno.ui.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The list banner waits until premium and consent are known, then shows as the stub config
 * asks, as does the card banner; an interstitial is asked for after 4 to 8 cards shown, and once
 * shown the count starts again; premium hides the banners. Premium known first and then lapsed,
 * and a recreated activity, still show them.
 */
@RunWith(RobolectricTestRunner::class)
class AdsJobTest {

    @Test
    fun ads() {
        val activity = Screens.boot()
        val banner = Screens.list(activity).layout.listBannerView
        assertEquals(View.GONE, banner.visibility)
        Screens.agree(activity)
        assertTrue(AppHost.waitFor { banner.visibility == View.VISIBLE && banner.childCount > 0 })

        // Cards shown when the app asked for an interstitial
        val controller = activity.viewModel.adsController
        val app = controller.adsListener!!
        val asked = mutableListOf<Int>()
        var shown = 1
        controller.adsListener = object : AdsListener by app {
            override fun showAds() {
                asked += shown
                app.showAds()
            }
        }
        Screens.openCard(activity)
        assertEquals(View.VISIBLE, Screens.card(activity).layout.singleCardBannerView.visibility)
        while (shown < 12) {
            shown++
            Screens.swipe(activity)
        }
        assertTrue(asked.toString(), asked.first() in 4..8 && asked.zipWithNext().all { (a, b) -> b - a >= 4 })

        activity.viewModel.premiumController.onPremiumChanged(true)
        Screens.card(activity).layout.tvBack.performClick()
        assertTrue(AppHost.waitFor { Screens.destination(activity) == R.id.postcardListFragment && Screens.current(activity)?.view != null })
        assertEquals(View.GONE, Screens.list(activity).layout.listBannerView.visibility)
    }

    @Test
    fun bannersAfterPremiumLapsesAndActivityIsRecreated() {
        val controller = Screens.start()
        val premium = controller.get().viewModel.premiumController
        premium.onPremiumChanged(true)
        Screens.agree(controller.get())
        premium.onPremiumChanged(false)
        Screens.idle()

        val activity = controller.recreate().get()
        Screens.listShown(activity)
        Screens.openCard(activity)
        val banner = Screens.card(activity).layout.singleCardBannerView
        assertTrue(AppHost.waitFor { banner.visibility == View.VISIBLE && banner.childCount > 0 })
    }
}
