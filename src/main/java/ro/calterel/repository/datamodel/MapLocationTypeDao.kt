/*
 * Room access to the mapLocationTypes table: a read ordered by typeId, a full delete and a batch
 * insert.
 */
package ro.calterel.repository.datamodel

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import io.reactivex.Single
import ro.calterel.repository.model.MapLocationType

@Dao
interface MapLocationTypeDao {
    @Query("SELECT * FROM mapLocationTypes ORDER BY typeId")
    fun getMapLocationType(): Single<List<MapLocationType>>

    @Query("DELETE FROM mapLocationTypes")
    fun clearMapLocationType()

    /**
     * An incoming type whose key already exists replaces the stored row instead of raising a
     * constraint error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMapLocationType(mapLocationType: List<MapLocationType>)
}
