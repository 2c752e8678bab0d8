package cards.davno.ui.postcard_list

import cards.davno.R
import cards.davno.ui.Screens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The list menu holds other apps; remove ads while not premium, subscription once premium
 * (the app has a store); GDPR consent as the stub config is covered.
 */
@RunWith(RobolectricTestRunner::class)
class ListMenuJobTest {

    @Test
    fun listMenu() {
        val activity = Screens.boot()
        val ids = listOf(R.id.action_apps, R.id.action_remove_ads, R.id.action_subscription, R.id.action_gdpr_consent)
        fun visible() = ids.map { Screens.menu(activity).findItem(it).isVisible }
        assertEquals(listOf(true, true, false, true), visible())

        // Billing tells the app a subscription is active
        activity.viewModel.premiumController.onPremiumChanged(true)
        Screens.idle()
        assertEquals(listOf(true, false, true, true), visible())
    }
}
