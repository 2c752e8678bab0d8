/*
 * Hands out one shared ShopExtension that keeps every default behaviour.
 */
package cards.davno.ui.single_postcard.extension

object ShopExtensionFactory {
    private val shopExtension = object : ShopExtension {}

    fun get(): ShopExtension {
        return shopExtension
    }
}
