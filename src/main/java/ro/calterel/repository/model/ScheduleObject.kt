/*
 * Room entity for the "schedule" table that can also be passed between Android components as a
 * Parcelable. The location column is stored through LocationConverter, but in a parcel it travels
 * as a nested Parcelable. The parcel constructor and writeToParcel must keep the same field order,
 * and CREATOR is what Android calls to rebuild instances.
 */
package ro.calterel.repository.model

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import android.arch.persistence.room.TypeConverters
import android.os.Parcel
import android.os.Parcelable

import ro.calterel.repository.converter.LocationConverter

@Entity(tableName = "schedule")
data class ScheduleObject(@ColumnInfo
                          var eventId: Long,
                          @ColumnInfo
                          @TypeConverters(LocationConverter::class)
                          var location: Location,
                          @ColumnInfo
                          var start: String = "",
                          @ColumnInfo
                          var end: String = "",
                          @ColumnInfo
                          var day: String = "",
                          @ColumnInfo
                          var name: String = ""
                          , @ColumnInfo
                          var detail: String? = "",
                          @PrimaryKey(autoGenerate = false)
                          var scheduleId: Int = 0) : Parcelable {

    /**
     * Reads in the order writeToParcel writes: eventId, location, start, end, day, name, detail,
     * scheduleId. Reordering either side shifts every later field.
     */
    protected constructor(parcel: Parcel) : this(parcel.readLong(),
            parcel.readParcelable(Location::class.java.classLoader),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(eventId)
        // location is flattened by its own writeToParcel and read back with Location's class
        // loader.
        dest.writeParcelable(location, flags)
        dest.writeString(start)
        dest.writeString(end)
        dest.writeString(day)
        dest.writeString(name)
        dest.writeString(detail)
        dest.writeInt(scheduleId)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScheduleObject> {
        override fun createFromParcel(parcel: Parcel): ScheduleObject {
            return ScheduleObject(parcel)
        }

        /**
         * The array starts all null, and the framework fills it from the parcel.
         */
        override fun newArray(size: Int): Array<ScheduleObject?> {
            return arrayOfNulls(size)
        }
    }

}
