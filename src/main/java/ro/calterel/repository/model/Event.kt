/*
 * Maps one row of the events table, keyed by an eventId that the app assigns rather than SQLite.
 * lat and lon are stored as doubles and zoom as a long. imageUrl is the only non-nullable string;
 * name and location may be null.
 */
package ro.calterel.repository.model

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "events")
data class Event(@PrimaryKey(autoGenerate = false)
                 var eventId: Long,
                 @ColumnInfo
                 var lat: Double,
                 @ColumnInfo
                 var lon: Double,
                 @ColumnInfo
                 var zoom: Long,
                 @ColumnInfo
                 var name: String?,
                 @ColumnInfo
                 var location: String?,
                 @ColumnInfo
                 var startDate: Long,
                 @ColumnInfo
                 var endDate: Long,
                 @ColumnInfo
                 var imageUrl: String)
