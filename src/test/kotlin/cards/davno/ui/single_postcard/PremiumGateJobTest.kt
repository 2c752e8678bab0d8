package cards.davno.ui.single_postcard

import cards.davno.R
import cards.davno.host.AppHost
import cards.davno.ui.Screens
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sharing a premium card while not premium opens the shop instead. */
@RunWith(RobolectricTestRunner::class)
class PremiumGateJobTest {

    @Test
    fun premiumGate() {
        val activity = Screens.boot()
        // Gold star
        Cards.openCached(activity, 3, "card4.jpg")
        Screens.card(activity).layout.tvShare.performClick()
        assertTrue(AppHost.waitFor { Screens.destination(activity) == R.id.shopFragment })
    }
}
