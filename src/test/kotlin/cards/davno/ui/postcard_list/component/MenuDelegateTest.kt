package cards.davno.ui.postcard_list.component

import android.view.MenuInflater
import android.view.View
import android.widget.PopupMenu
import cards.davno.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The list menu's visibility rules: store, premium and GDPR coverage, set before or after inflating. */
@RunWith(RobolectricTestRunner::class)
class MenuDelegateTest {

    @Test
    fun visibilityByStorePremiumAndGdpr() {
        val context = RuntimeEnvironment.getApplication()
        val menu = PopupMenu(context, View(context)).menu
        fun visible() = listOf(R.id.action_apps, R.id.action_remove_ads, R.id.action_subscription, R.id.action_gdpr_consent)
            .map { menu.findItem(it).isVisible }

        // Values known before the menu exists are applied when it is inflated
        val delegate = MenuDelegate().apply {
            storeMenuVisible = true
            premiumActive = true
            setGDPRConsentVisible(true)
            inflate(MenuInflater(context), menu)
        }
        assertEquals(listOf(true, false, true, true), visible())

        // Without a store neither remove ads nor subscription shows, premium or not
        delegate.storeMenuVisible = false
        assertEquals(listOf(true, false, false, true), visible())
        delegate.premiumActive = false
        delegate.setGDPRConsentVisible(false)
        assertEquals(listOf(true, false, false, false), visible())
        delegate.storeMenuVisible = true
        assertEquals(listOf(true, true, false, false), visible())
    }
}
