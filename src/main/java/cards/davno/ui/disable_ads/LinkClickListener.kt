/*
 * Receives a click on a link, with the clicked view and its url.
 */
package cards.davno.ui.disable_ads

import android.view.View

interface LinkClickListener {

    fun onLinkClicked(view: View, url: String)
}
