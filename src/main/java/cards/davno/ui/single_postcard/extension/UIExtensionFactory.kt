/*
 * Returns one shared UIExtension whose extend call does nothing.
 */
package cards.davno.ui.single_postcard.extension

object UIExtensionFactory {
    private val uiExtension = object : UIExtension {}

    fun get(): UIExtension {
        return uiExtension
    }
}
