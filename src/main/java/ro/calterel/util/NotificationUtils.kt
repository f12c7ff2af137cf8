/*
 * Wraps a Context to post notifications through a lazily fetched NotificationManager. On Android O
 * and later, constructing an instance first creates the high-importance channel CHANNEL_ONE_ID.
 * Callers build their own Notification.Builder, and notify turns it into a Notification and posts
 * it under the given id.
 */
package ro.calterel.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.os.Build
import android.support.annotation.RequiresApi

class NotificationUtils(context: Context) : ContextWrapper(context) {

    /**
     * Cached after the first getManager call so the system service is looked up only once per
     * instance.
     */
    private var notificationManager: NotificationManager? = null

    init {
        // Notification channels exist only from API 26, so the call is guarded and older devices
        // skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel()
        }
    }

    private fun getManager(): NotificationManager {
        if (notificationManager == null) {
            notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }

        return notificationManager as NotificationManager
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun createChannel() {
        val notificationChannel = NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH)
                .apply {
                    enableLights(true)
                    lightColor = Color.RED
                    lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    setShowBadge(true)
                }

        getManager().createNotificationChannel(notificationChannel)
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    fun notify(id: Int, notification: Notification.Builder) {
        // Posting again with the same id replaces the earlier notification.
        getManager().notify(id, notification.build())
    }

    companion object {
        val CHANNEL_ONE_ID: String = "notifications.channel.ONE"
        val CHANNEL_ONE_NAME: String = "Channel One"
    }

}
