/*
 * Room access to the events table: all rows ordered by eventId as a Single, a full delete, and an
 * insert that replaces existing rows.
 */
package ro.calterel.repository.datamodel

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import io.reactivex.Single
import ro.calterel.repository.model.Event

@Dao
interface EventsDao {
    @Query("SELECT * FROM events ORDER BY eventId")
    fun getEvents(): Single<List<Event>>

    @Query("DELETE FROM events")
    fun clearEvents()

    /**
     * The whole list is inserted in one transaction.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertEvents(events: List<Event>)
}
