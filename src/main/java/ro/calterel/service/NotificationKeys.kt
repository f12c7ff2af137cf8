package ro.calterel.service

/**
 * Contains constant values used relative to notifications in general around the app.
 */
interface NotificationKeys {
    companion object {
        /**
         * Title and body keys match the FCM notification payload; notifId is a custom data key.
         */
        val NOTIFICATION_TITLE = "gcm.notification.title"
        val NOTIFICATION_DETAILS = "gcm.notification.body"
        val NOTIFICATION_ID = "notifId"
    }
}
