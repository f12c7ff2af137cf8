/*
 * Sends content-view events to Crashlytics Answers, tagged with one of the screen names defined in
 * the companion and, optionally, an id.
 */
package ro.calterel.util

import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.ContentViewEvent

class LogContentViewUtils {

    fun logContentView(contentName: String, contentId: Int = NO_CONTENT_ID) {
        val contentViewEvent = ContentViewEvent().putContentName(contentName)

        // NO_CONTENT_ID works as a sentinel, so the id is attached only when one was passed. An
        // explicit -1 is also left out.
        if (contentId != NO_CONTENT_ID) {
            contentViewEvent.putContentId(contentId.toString())
        }

        Answers.getInstance().logContentView(contentViewEvent)
    }

    companion object {
        /**
         * The constants below are the names passed as contentName, one for each screen or action
         * that is logged.
         */
        private const val NO_CONTENT_ID = -1
        const val SCHEDULE_CONTENT_VIEW = "Schedule"
        const val ACTIVITY_DETAILS_CONTENT_VIEW = "Activity Details"
        const val ACTIVITIES_CONTENT_VIEW = "Activities List"
        const val MAP_CONTENT_VIEW = "Map"
        const val MAP_PIN_TAPPED = "Map Pin Tapped"
        const val NOTIFICATIONS_CONTENT_VIEW = "Notifications List"
        const val NOTIFICATION_DETAILS_CONTENT_VIEW = "Notification Details"
    }
}
