package cards.davno.ui.single_postcard.component

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build

import androidx.core.content.FileProvider

import cards.davno.R
import cards.davno.ui.base.PictureWriter
import cards.davno.ui.single_postcard.model.FacebookSharing

import java.io.File

class FacebookSharingDelegate(
    private val context: Context
) {

    private val pictureWriter: PictureWriter = PictureWriter()

    private var packageManager: PackageManager = context.packageManager

    fun prepareFacebookSharing(
        fileName: String,
        shareFilePath: String,
        isGif: Boolean
    ): FacebookSharing {
        // The intent is null only on the pre-N path, when the copy to the SD card fails.
        val shareIntent = prepareIntentForShare(fileName, shareFilePath, isGif)

        return if (shareIntent != null) {
            // setPackage narrows resolution to this one app, and resolveActivity returns null when
            // it is not installed or cannot take this MIME type.
            shareIntent.setPackage(FACEBOOK_PACKAGE)
            val shareOnConcreteSocialNetwork = shareIntent.resolveActivity(packageManager)

            if (shareOnConcreteSocialNetwork != null) {
                FacebookSharing.ShareIntent(shareIntent)
            } else {
                // The same intent object is reused, so its package is overwritten and the returned
                // intent targets Lite.
                shareIntent.setPackage(FACEBOOK_LITE_PACKAGE)
                val shareOnConcreteSocialNetworkLite =
                    shareIntent.resolveActivity(packageManager)

                if (shareOnConcreteSocialNetworkLite != null) {
                    FacebookSharing.ShareIntent(shareIntent)
                } else {
                    val errorMessage = context.resources
                        .getString(R.string.please_install_facebook)

                    FacebookSharing.ShareError(ActivityNotFoundException(errorMessage))
                }
            }
        } else {
            val errorMessage = context.resources
                .getString(R.string.failed_postcard_file_saving)

            FacebookSharing.ShareError(RuntimeException(errorMessage))
        }
    }

    /**
     * fileName is used only on the pre-N path, where it names the copy on the SD card.
     */
    private fun prepareIntentForShare(fileName: String, shareFilePath: String, isGif: Boolean) =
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
        // Assigning flags replaces any earlier ones; the read grant added next lets the receiving
        // app open the content URI.
        sendIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Any file that is not flagged as a GIF is labelled JPEG.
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
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            share
        } else null
    }

    companion object {
        const val FACEBOOK_PACKAGE = "com.facebook.katana"
        const val FACEBOOK_LITE_PACKAGE = "com.facebook.lite"
    }

}
