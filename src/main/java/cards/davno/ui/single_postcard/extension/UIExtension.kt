/*
 * Hook to alter a postcard fragment's view; by default it does nothing.
 */
package cards.davno.ui.single_postcard.extension

import android.view.View

import cards.davno.ui.single_postcard.SinglePostcardFragment

interface UIExtension {

    fun extend(rootView: View, singlePostcardFragment: SinglePostcardFragment) {

    }
}
