package cards.davno.ui.single_postcard.component

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build

import androidx.core.content.FileProvider

import cards.davno.R
import cards.davno.ui.base.PictureWriter
import cards.davno.ui.single_postcard.model.MessengerSharing

import java.io.File

class MessengerSharingDelegate(
    private val context: Context
) {

    private val pictureWriter: PictureWriter = PictureWriter()

    private var packageManager: PackageManager = context.packageManager

    fun prepareMessengerSharing(
        fileName: String,
        shareFilePath: String,
        isGif: Boolean
    ): MessengerSharing {
        // The intent is null only on the pre-N path, when the copy to the SD card fails.
        val shareIntent = prepareShareIntent(fileName, shareFilePath, isGif)

        return if (shareIntent != null) {
            shareIntent.setPackage(MESSENGER_PACKAGE)
            // resolveActivity returns null when the package is not installed or has no activity
            // for this MIME type.
            val messengerComponent = shareIntent.resolveActivity(packageManager)

            if (messengerComponent != null) {
                MessengerSharing.ShareIntent(shareIntent)
            } else {
                // The same intent is reused, so the Lite package replaces the first one.
                shareIntent.setPackage(MESSENGER_LITE_PACKAGE)
                val messengerLiteComponent = shareIntent.resolveActivity(packageManager)

                if (messengerLiteComponent != null) {
                    MessengerSharing.ShareIntent(shareIntent)
                } else {
                    // The package is cleared before the explicit component is set, and nothing is
                    // resolved in this branch, so starting the intent can still throw
                    // ActivityNotFoundException when Messenger is absent.
                    shareIntent.setPackage(null)
                    // Target Messenger's share handler directly
                    shareIntent.component = ComponentName(
                        MESSENGER_PACKAGE,
                        "com.facebook.messenger.intents.ShareIntentHandler"
                    )
                    MessengerSharing.ShareDirect(shareIntent)
                }
            }
        } else {
            val errorMessage = context.resources
                .getString(R.string.failed_postcard_file_saving)
            MessengerSharing.ShareError(RuntimeException(errorMessage))
        }
    }

    /**
     * fileName is used only on the pre-N path, where it names the copy on the SD card.
     */
    private fun prepareShareIntent(fileName: String, shareFilePath: String, isGif: Boolean) =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sharePostcardByFileProvider(shareFilePath, isGif)
        } else {
            sharePostcardWithSDCard(fileName, shareFilePath, isGif)
        }

    private fun sharePostcardByFileProvider(shareFilePath: String, isGif: Boolean): Intent {
        val fileToShare = File(shareFilePath)
        // The authority must match a FileProvider declared by the app, or getUriForFile throws
        // IllegalArgumentException.
        val uri = FileProvider.getUriForFile(
            context,
            "cards.davno.bdaygif.en",
            fileToShare
        )

        val sendIntent = Intent(Intent.ACTION_SEND)
        // Assigning flags replaces any earlier ones; the read grant that follows lets Messenger
        // open the content URI.
        sendIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        sendIntent.type = if (isGif) "image/gif" else "image/jpeg"
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri)

        return sendIntent
    }

    private fun sharePostcardWithSDCard(
        fileName: String,
        shareFilePath: String,
        isGif: Boolean
    ): Intent? {
        // A null result from writeFileOnSD, or a null path, makes this method return null.
        val grantedPath = pictureWriter.writeFileOnSD(File(shareFilePath), fileName)?.path

        return if (grantedPath != null) {
            val uri = Uri.parse("file://$grantedPath")

            val share = Intent(Intent.ACTION_SEND)
            share.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            share.putExtra(Intent.EXTRA_STREAM, uri)
            share.type = if (isGif) "image/gif" else "image/jpeg"

            share
        } else null
    }

    companion object {
        const val MESSENGER_PACKAGE = "com.facebook.orca"
        const val MESSENGER_LITE_PACKAGE = "com.facebook.mlite"
    }

}
