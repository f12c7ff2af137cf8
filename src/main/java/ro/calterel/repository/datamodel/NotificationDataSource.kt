/*
 * Forwards notification reads, single lookups, inserts and deletes to NotificationDataDao.
 * getNotificationById keeps the DAO's error when no row matches.
 */
package ro.calterel.repository.datamodel

import ro.calterel.repository.model.Notification

class NotificationDataSource(private val notificationDataDao: NotificationDataDao) {

    /**
     * Inserts and clears block the calling thread.
     */
    fun insertNotifications(notifications: List<Notification>) =
        notificationDataDao.insertNotifications(notifications)

    fun getNotificationById(notifId: Int) = notificationDataDao.getNotificationById(notifId)

    fun getNotifications() = notificationDataDao.getNotifications()

    fun clearNotifications() = notificationDataDao.clearNotifications()
}
