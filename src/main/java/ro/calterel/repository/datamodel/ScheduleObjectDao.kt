/*
 * Room access to the schedule table: all rows ordered by scheduleId, a full delete, and an insert
 * of schedule objects that replaces existing rows.
 */
package ro.calterel.repository.datamodel

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import io.reactivex.Single
import ro.calterel.repository.model.ScheduleObject

@Dao
interface ScheduleObjectDao {
    @Query("SELECT * FROM schedule ORDER BY scheduleId")
    fun getScheduleObjects(): Single<List<ScheduleObject>>

    @Query("DELETE FROM schedule")
    fun clearScheduleTable()

    /**
     * An empty list inserts nothing and leaves existing rows in place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertScheduleObjects(locations: List<ScheduleObject>)
}
