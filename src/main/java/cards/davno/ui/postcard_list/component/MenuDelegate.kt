package cards.davno.ui.postcard_list.component

import android.view.Menu
import android.view.MenuInflater

import cards.davno.R

/**
 * The postcard list's options menu. Remove ads shows with a store and no premium, subscription
 * with a store and premium, GDPR consent when the user is covered. Values set before the menu
 * exists are applied on inflate.
 */
class MenuDelegate {

    private var menu: Menu? = null

    var premiumActive: Boolean = false
        set(value) {
            field = value
            updateItems()
        }

    var storeMenuVisible: Boolean = false
        set(value) {
            field = value
            updateItems()
        }

    private var gdprConsentVisible: Boolean = false

    fun inflate(inflater: MenuInflater, menu: Menu) {
        inflater.inflate(R.menu.postcard_list, menu)
        this.menu = menu
        updateItems()
    }

    fun setGDPRConsentVisible(visible: Boolean) {
        gdprConsentVisible = visible
        updateItems()
    }

    private fun updateItems() {
        val menu = menu ?: return
        menu.findItem(R.id.action_remove_ads)?.isVisible = storeMenuVisible && !premiumActive
        menu.findItem(R.id.action_subscription)?.isVisible = storeMenuVisible && premiumActive
        menu.findItem(R.id.action_gdpr_consent)?.isVisible = gdprConsentVisible
    }
}
