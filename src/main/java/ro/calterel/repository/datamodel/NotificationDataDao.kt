/*
 * Room access to the notifications table. Besides the usual ordered read, delete and replacing
 * insert, it can look up one notification by notifId.
 */
package ro.calterel.repository.datamodel

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import io.reactivex.Single
import ro.calterel.repository.model.Notification

@Dao
interface NotificationDataDao {
    /**
     * If no row matches, Room's Single signals an EmptyResultSetException error rather than
     * emitting null.
     */
    @Query("SELECT * FROM notifications WHERE notifId = :notifId LIMIT 1")
    fun getNotificationById(notifId: Int): Single<Notification>

    @Query("SELECT * FROM notifications ORDER BY notifId")
    fun getNotifications(): Single<List<Notification>>

    @Query("DELETE FROM notifications")
    fun clearNotifications()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNotifications(notifications: List<Notification>)
}
