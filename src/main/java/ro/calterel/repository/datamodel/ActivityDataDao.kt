/*
 * Room access to the activities table: read all rows sorted by activityId, wipe the table, or
 * insert a batch.
 */
package ro.calterel.repository.datamodel

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import io.reactivex.Single
import ro.calterel.repository.model.ActivityData

@Dao
interface ActivityDataDao {
    @Query("SELECT * FROM activities ORDER BY activityId")
    fun getActivities(): Single<List<ActivityData>>

    @Query("DELETE FROM activities")
    fun clearActivities()

    /**
     * Rows that clash on a key are replaced, so inserting the same data again overwrites it rather
     * than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertActivities(activities: List<ActivityData>)
}
