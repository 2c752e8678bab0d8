package cards.davno.ui.shop

import android.view.View
import cards.davno.R
import cards.davno.host.AppHost
import cards.davno.ui.Screens
import cards.davno.ui.main.MainActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Billing here offers nothing, so the shop shows no offer and the buy buttons; cancel goes
 * back. Premium switches to the manage button, which opens the store's subscriptions. With an
 * offer as billing would report it, continue launches the billing flow and the purchase closes
 * the shop.
 */
@RunWith(RobolectricTestRunner::class)
class ShopJobTest {

    @Test
    fun shop() {
        val activity = Screens.boot()
        val premium = activity.viewModel.premiumController
        Screens.clickMenu(activity, R.id.action_remove_ads)
        shop(activity).layout.run {
            assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), listOf(subsInfo.visibility, subsButtons.visibility, btnSubsManagement.visibility))
            btnCancel.performClick()
        }
        Screens.idle()
        assertEquals(R.id.postcardListFragment, Screens.destination(activity))

        premium.onPremiumChanged(true)
        Screens.clickMenu(activity, R.id.action_subscription)
        offer(shop(activity)).layout.run {
            assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), listOf(subsButtons.visibility, btnSubsManagement.visibility, tvFreeTrial.visibility))
            btnSubsManagement.performClick()
        }
        assertEquals("https://play.google.com/store/account/subscriptions", Screens.started(activity)!!.dataString)
        activity.onBackPressedDispatcher.onBackPressed()
        Screens.idle()

        premium.onPremiumChanged(false)
        Screens.clickMenu(activity, R.id.action_remove_ads)
        offer(shop(activity)).layout.run {
            assertEquals(listOf("Premium", "No ads", View.VISIBLE), listOf(tvName.text, tvDescription.text, tvFreeTrial.visibility))
            assertTrue(tvPrice.text.contains("$1.99") && tvFreeTrial.text.contains("7"))
            btnContinue.performClick()
        }
        premium.onPremiumChanged(true)
        Screens.idle()
        assertNotEquals(R.id.shopFragment, Screens.destination(activity))
    }

    /** The shop once billing has answered its query. */
    private fun shop(activity: MainActivity): ShopFragment {
        assertTrue(AppHost.waitFor {
            (Screens.current(activity) as? ShopFragment)?.takeIf { it.view != null }?.layout
                ?.let { it.progressBar.visibility == View.GONE && View.VISIBLE in listOf(it.subsButtons.visibility, it.btnSubsManagement.visibility) } == true
        })
        return Screens.current(activity) as ShopFragment
    }

    /** Billing's answer to the shop's query, with one subscription offer. */
    private fun offer(shop: ShopFragment): ShopFragment {
        shop.viewModel.onSkuDetailsResponse(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
            listOf(SkuDetails("""{"productId":"premium_users_gifs_120","type":"subs","title":"Premium",
                "description":"No ads","price":"$1.99","freeTrialPeriod":"P7D"}""")))
        Screens.idle()
        return shop
    }
}
