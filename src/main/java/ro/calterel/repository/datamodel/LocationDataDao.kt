/*
 * Room access to the locations table. Reads return every row sorted by locationId, and an empty
 * table yields an empty list.
 */
package ro.calterel.repository.datamodel

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import io.reactivex.Single
import ro.calterel.repository.model.Location

@Dao
interface LocationDataDao {
    @Query("SELECT * FROM locations ORDER BY locationId")
    fun getLocations(): Single<List<Location>>

    /**
     * Runs synchronously on the calling thread.
     */
    @Query("DELETE FROM locations")
    fun clearLocations()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLocations(locations: List<Location>)
}
