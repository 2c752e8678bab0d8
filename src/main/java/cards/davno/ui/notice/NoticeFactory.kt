/*
 * Builds ready-to-post notices for a saved postcard image, each with a fresh id kept in shared
 * preferences, the description text and a tap action that opens the image in a viewer. On API 26
 * and above the notice carries a high-importance channel. Below that, the same effect is set on
 * the builder with default sound, vibration and lights plus high priority. Callers hand the result
 * to NoticeManager, which registers the channel and posts it.
 */
package cards.davno.ui.notice

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.preference.PreferenceManager
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import cards.davno.R
import java.io.File

object NoticeFactory {

    private const val KEY_LAST_NOTIFY_ID = "last_notify_id"
    private const val importantChannelId = "important_channel_id"
    private const val importantChannelName = "Important notifications"

    /**
     * Reads the last stored id, adds one and saves it with apply(). With nothing stored yet the
     * first call returns 2, then 3, 4 and so on. Distinct ids keep a new notice from replacing an
     * earlier one still on screen. Past Int.MAX_VALUE the sum wraps to Int.MIN_VALUE.
     */
    private fun getNextId(context: Context): Int {
        val pref = PreferenceManager.getDefaultSharedPreferences(context)
        val id = pref.getInt(KEY_LAST_NOTIFY_ID, 1) + 1
        pref.edit()
                .putInt(KEY_LAST_NOTIFY_ID, id)
                .apply()

        return id
    }

    fun createPostcardSavedNotice(context: Context, imageFilePath: String): Notice {
        val title = context.getString(R.string.app_name)
        // The path is formatted into postcard_saved, so that resource takes one string argument.
        val description = context.getString(R.string.postcard_saved, imageFilePath)

        return createImportantNotice(context,
                getNextId(context),
                R.drawable.notify_saved_postcard,
                title,
                description,
                imageFilePath)
    }

    private fun createImportantNotice(context: Context,
                                      notificationId: Int,
                                      smallIcon: Int,
                                      title: String,
                                      description: String,
                                      imagePath: String): Notice {

        // From API 26 importance belongs to the channel, so the high-importance channel goes into
        // the notice. Older versions have no channels and get sound, vibration, lights and high
        // priority on the builder instead.
        val notice = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notice(notificationId, context, createImportantChannel(), smallIcon, title)

        } else {
            Notice(notificationId, context, importantChannelId, smallIcon, title).apply {
                builder.setDefaults(Notification.DEFAULT_ALL)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    @Suppress("DEPRECATION")
                    builder.setPriority(Notification.PRIORITY_HIGH)
                }
            }

        }
        // Both branches share these steps, so the text and tap action are set the same way on
        // every API level.
        notice.builder.setContentText(description)
        notice.builder.setContentIntent(createContentIntent(context, imagePath))

        return notice
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createImportantChannel(): NotificationChannel {
        return NotificationChannel(importantChannelId,
                importantChannelName, NotificationManager.IMPORTANCE_HIGH)
    }

    /**
     * Builds a view intent for the image. FLAG_GRANT_READ_URI_PERMISSION lets the receiving viewer
     * read the content URI without holding storage access itself.
     */
    private fun createContentIntent(context: Context, imagePath: String): PendingIntent {

        val intent = Intent()
        intent.action = Intent.ACTION_VIEW

        // From Android 7 a file:// URI may not leave the app, so the FileProvider shares the
        // picture there. imagePath is appended as is, so it must be an absolute path.
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile throws IllegalArgumentException unless this authority matches a
            // FileProvider declared in the manifest and the file lies inside that provider's
            // configured paths.
            FileProvider.getUriForFile(context, "cards.davno.bdaygif.en", File(imagePath))
        } else {
            Uri.parse("file://$imagePath")
        }
        intent.setDataAndType(uri, "image/*")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        return PendingIntent.getActivity(context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT)
    }
}
