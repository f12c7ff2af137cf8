/*
 * Copies a notification's data map into Bundle extras and builds a JobDispatcher job that runs
 * NotificationBuilderService. Every such job carries the tag "tagNotification". The returned Job
 * still has to be scheduled by the caller.
 */
package ro.calterel.service

import android.os.Bundle

import com.firebase.jobdispatcher.FirebaseJobDispatcher
import com.firebase.jobdispatcher.Job

import ro.calterel.service.NotificationKeys.Companion.NOTIFICATION_DETAILS
import ro.calterel.service.NotificationKeys.Companion.NOTIFICATION_ID
import ro.calterel.service.NotificationKeys.Companion.NOTIFICATION_TITLE

object NotificationFactory {

    fun createNotificationBuilderJob(dispatcher: FirebaseJobDispatcher, notificationData: Map<String, String>): Job {

        val extras = Bundle().apply {
            putString(NOTIFICATION_TITLE, notificationData[NOTIFICATION_TITLE])
            putString(NOTIFICATION_DETAILS, notificationData[NOTIFICATION_DETAILS])
            // With no id in the map the key is left out, so the service reads null and opens
            // MainActivity.
            if (notificationData[NOTIFICATION_ID] != null)
                putString(NOTIFICATION_ID, notificationData[NOTIFICATION_ID])
        }

        return dispatcher.newJobBuilder().setService(NotificationBuilderService::class.java).setTag("tagNotification")
                .setExtras(extras).build()
    }
}
