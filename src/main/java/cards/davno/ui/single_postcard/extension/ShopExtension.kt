/*
 * Defines a shop hook whose default methods do nothing and report no override, so implementers
 * change only what they need.
 */
package cards.davno.ui.single_postcard.extension

import androidx.navigation.NavController

import cards.davno.ui.single_postcard.SinglePostcardFragment

interface ShopExtension {

    fun isOverrideShop(): Boolean {
        return false
    }

    fun navigateToShop(singlePostcardFragment: SinglePostcardFragment) {

    }

    fun navigateToShop(navController: NavController) {

    }
}
