package ro.calterel.service

import com.firebase.jobdispatcher.FirebaseJobDispatcher
import com.firebase.jobdispatcher.GooglePlayDriver
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Receives push messages and schedules a job that builds the local notification for each.
 */

class CalteRelMessagingService : FirebaseMessagingService() {

    /**
     * The message's key/values go to the job as they are; NotificationFactory picks the keys
     * NotificationKeys names.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val dispatcher = FirebaseJobDispatcher(GooglePlayDriver(this))
        dispatcher.mustSchedule(NotificationFactory.createNotificationBuilderJob(dispatcher, remoteMessage.data))
    }
}
