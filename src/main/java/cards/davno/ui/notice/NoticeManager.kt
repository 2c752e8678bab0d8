/*
 * Turns notices into Notification objects and posts them, either as an ordinary notification or as
 * a service's foreground notification. It can also delete a channel by id. Before each build on
 * API 26 and above, it registers the notice's channel if no channel with that id exists and the
 * notice carries a channel object.
 */
package cards.davno.ui.notice

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat
import timber.log.Timber

object NoticeManager {

    /**
     * No-op when no channel with this id is registered, and below API 26, which has no channels.
     */
    fun deleteChannel(context: Context, channelId: String) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (notificationManager.getNotificationChannel(channelId) != null) {
            Timber.d("delete channel: $channelId")
            notificationManager.deleteNotificationChannel(channelId)
        }
    }

    /**
     * startForeground needs a non-zero id; ids from NoticeFactory start at 2.
     */
    fun notifyForeground(service: Service, notice: Notice) {
        val notification = createNotification(notice)
        service.startForeground(notice.notificationId, notification)
    }

    fun notify(notice: Notice) {
        val notification = createNotification(notice)

        val notificationManagerCompat = NotificationManagerCompat.from(notice.context)
        notificationManagerCompat.notify(notice.notificationId, notification)
    }

    private fun createNotification(notice: Notice): Notification {
        // Registration must happen before posting, since on API 26 and above a notification sent
        // to an unknown channel is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            checkNotificationChannel(notice)
        }

        return notice.builder.build()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun checkNotificationChannel(notice: Notice) {
        val notificationManager = notice.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // An existing channel is left untouched, so changed settings on notice.channel do not
        // reach it. It has to be removed with deleteChannel first for new settings to apply.
        if (notificationManager.getNotificationChannel(notice.channelId) != null) {
            return
        }

        val channel = notice.channel

        if (channel != null) {
            notificationManager.createNotificationChannel(channel)
        }
    }

}
