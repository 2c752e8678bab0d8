/*
 * Turns the Facebook share callback into a single lambda that runs on both success and cancel.
 * Errors invoke nothing.
 */
package cards.davno.ui.single_postcard.component

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer

class SimpleFacebookDialogCallback(
    private val onSuccessOrCancel: () -> Unit
) : FacebookCallback<Sharer.Result> {

    override fun onSuccess(result: Sharer.Result?) {
        onSuccessOrCancel.invoke()
    }

    override fun onCancel() {
        onSuccessOrCancel.invoke()
    }

    override fun onError(error: FacebookException?) {
    }

}
