/*
 * Job run by Firebase JobDispatcher that turns its extras (title, details and an optional id) into
 * a local notification. onStartJob reads the extras and calls createNotification on the same
 * thread. The tap target depends on the id: with one, a back stack of MainActivity then
 * NotificationDetailsActivity; without one, MainActivity alone. The built notification is handed
 * to NotificationUtils to post.
 */
package ro.calterel.service

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.support.v4.app.TaskStackBuilder
import android.support.v4.content.ContextCompat

import com.firebase.jobdispatcher.JobParameters
import com.firebase.jobdispatcher.JobService

import ro.calterel.R
import ro.calterel.service.NotificationKeys.Companion.NOTIFICATION_DETAILS
import ro.calterel.service.NotificationKeys.Companion.NOTIFICATION_ID
import ro.calterel.service.NotificationKeys.Companion.NOTIFICATION_TITLE
import ro.calterel.util.NotificationUtils
import ro.calterel.view.activity.MainActivity
import ro.calterel.view.activity.NotificationDetailsActivity
import ro.calterel.view.fragment.NotificationsTabFragment

/**
 * Job to build the local notification to be displayed to the user.
 */

class NotificationBuilderService : JobService() {

    /**
     * Starts building the Notification object.
     */
    override fun onStartJob(job: JobParameters): Boolean {
        // Throws if the job has no extras; jobs made by NotificationFactory always carry a Bundle.
        with(job.extras!!) {
            createNotification(getString(NOTIFICATION_TITLE),
                    getString(NOTIFICATION_DETAILS),
                    getString(NOTIFICATION_ID))
        }
        // false tells the dispatcher all work finished here, so jobFinished is not called.
        return false
    }

    private fun createNotification(notificationTitle: String?, notificationDetails: String?, notificationId: String?) {
        val pendingIntent: PendingIntent = if (notificationId != null) {
            val stackBuilder = TaskStackBuilder.create(this).apply {
                addNextIntent(Intent(this@NotificationBuilderService, MainActivity::class.java))
                val intent = Intent(this@NotificationBuilderService, NotificationDetailsActivity::class.java)
                // The id must be a decimal integer string, e.g. "42" gives 42; any other text
                // makes toInt throw.
                intent.putExtra(NotificationsTabFragment.NOTIFICATION_ID, notificationId.toInt())
                addNextIntent(intent)
            }
            // The notification's id as request code gives each notification its own pending intent.
            stackBuilder.getPendingIntent(notificationId.toInt(), PendingIntent.FLAG_UPDATE_CURRENT)!!
        } else {
            val intent = Intent(this@NotificationBuilderService, MainActivity::class.java)
            // Every notification without an id shares this one PendingIntent, with request code 0.
            PendingIntent.getActivity(applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        // From Oreo on, a notification must name a channel.
        val notificationBuilder: Notification.Builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder(applicationContext, NotificationUtils.CHANNEL_ONE_ID)
        } else {
            Notification.Builder(applicationContext)
        }

        notificationBuilder.apply {
            setContentIntent(pendingIntent)
            setSmallIcon(R.drawable.ic_stat_notification_icon)

            // The accent colour is applied only above API 21.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
                setColor(ContextCompat.getColor(this@NotificationBuilderService, R.color.colorPrimary))

            if (notificationTitle != null)
                setContentTitle(notificationTitle)

            if (notificationDetails != null)
                setContentText(notificationDetails)

            // The expanded view shows the full details text.
            setStyle(Notification.BigTextStyle().bigText(notificationDetails))

            setDefaults(Notification.DEFAULT_ALL)
            setAutoCancel(true)
        }
        // Each post gets a fresh id from the clock's low 32 bits, which can be negative, so
        // earlier notifications stay instead of being replaced.
        NotificationUtils(applicationContext).notify(System.currentTimeMillis().toInt(), notificationBuilder)


    }

    /**
     * false asks the dispatcher not to retry a stopped job.
     */
    override fun onStopJob(job: JobParameters?): Boolean {
        return false
    }
}
