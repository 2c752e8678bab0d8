/*
 * Models a Messenger share outcome as a share intent, a direct intent, or the failure's throwable.
 */
package cards.davno.ui.single_postcard.model

import android.content.Intent

sealed class MessengerSharing {
    data class ShareIntent(val intent: Intent) : MessengerSharing()
    data class ShareError(val throwable: Throwable) : MessengerSharing()
    data class ShareDirect(val intent: Intent) : MessengerSharing()
}
