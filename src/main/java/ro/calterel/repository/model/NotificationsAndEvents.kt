/*
 * Holds a list of notifications and a list of events together.
 */
package ro.calterel.repository.model

data class NotificationsAndEvents(
        val notifications: List<Notification>,
        val events: List<Event>
)
