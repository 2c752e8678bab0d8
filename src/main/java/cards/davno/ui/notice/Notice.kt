/*
 * Holds what is needed to post one notification: its id, the context, the channel id and a
 * NotificationCompat builder already set with small icon and title. NoticeFactory adds the text
 * and tap action to the builder. NoticeManager then builds and posts it, first registering the
 * channel on API 26 and above when one is carried and none with that id exists.
 */
package cards.davno.ui.notice

import android.app.NotificationChannel
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

class Notice {

    val notificationId: Int
    val context: Context
    val channelId: String
    val builder: NotificationCompat.Builder
    /**
     * Null when the notice is built from a channel id alone; NoticeManager then has no channel
     * object to register for it.
     */
    val channel: NotificationChannel?

    constructor(notificationId: Int,
                context: Context,
                channelId: String,
                smallIcon: Int,
                title: String?) {

        this.notificationId = notificationId
        this.context = context
        this.channelId = channelId
        this.builder = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
        this.channel = null
    }

    /**
     * Takes channelId from the channel itself, so for notices built here channelId and channel.id
     * always agree.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    constructor(notificationId: Int,
                context: Context,
                channel: NotificationChannel,
                smallIcon: Int,
                title: String?) {

        this.notificationId = notificationId
        this.context = context
        this.channelId = channel.id
        this.builder = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
        this.channel = channel
    }
}
