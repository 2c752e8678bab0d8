/*
 * Models a Facebook share outcome as exactly one of an intent, share-dialog link content, or an
 * error.
 */
package cards.davno.ui.single_postcard.model

import android.content.Intent

import com.facebook.share.model.ShareLinkContent

sealed class FacebookSharing {
    data class ShareIntent(val intent: Intent) : FacebookSharing()
    data class ShareDialog(val content: ShareLinkContent) : FacebookSharing()
    data class ShareError(val throwable: Throwable) : FacebookSharing()
}
