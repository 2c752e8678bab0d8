/*
 * Adapts Dexter's single-permission callbacks to two optional lambdas. The setters store the
 * lambdas, and the granted and rationale overrides run them. Set the lambdas before Dexter
 * delivers a callback, because a callback that arrives while its lambda is null is dropped. Denial
 * has no lambda and no setter. The last lambda set replaces any earlier one.
 */
package cards.davno.utils.permission

import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

/**
 * A Dexter listener built from lambdas. A callback that was not set does nothing, so a denial
 * without a handler ends the request silently.
 */
class DexterPermissionListener : PermissionListener {
    private var permissionGrantedListener: (() -> Unit)? = null
    private var permissionRationaleListener: ((PermissionRequest?, PermissionToken) -> Unit)? = null

    fun setPermissionGrantedListener(listener: () -> Unit) {
        permissionGrantedListener = listener
    }

    fun setPermissionRationaleShouldBeShown(listener: (PermissionRequest?, PermissionToken) -> Unit) {
        permissionRationaleListener = listener
    }

    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
        permissionGrantedListener?.invoke()
    }

    override fun onPermissionDenied(response: PermissionDeniedResponse?) {
    }

    /**
     * The request and token go to the lambda unchanged. With no rationale lambda set, nothing uses
     * the token here.
     */
    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken) {
        permissionRationaleListener?.invoke(permission, token)
    }
}
