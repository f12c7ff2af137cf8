/*
 * Describes one row of the activities table and lets it be written to and rebuilt from an Android
 * Parcel. Room maps each constructor property to a column; location is stored through
 * LocationConverter, and activityId is a key the app supplies rather than SQLite. A Parcel carries
 * no field names, so the parcel constructor and writeToParcel must list the ten fields in the same
 * sequence with matching read and write types. CREATOR is the hook Android uses to rebuild
 * instances and arrays.
 */
package ro.calterel.repository.model

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import android.arch.persistence.room.TypeConverters
import android.os.Parcel
import android.os.Parcelable

import ro.calterel.repository.converter.LocationConverter

/**
 * As a data class, equals and hashCode compare all ten properties, including the nested Location's
 * own properties.
 */
@Entity(tableName = "activities")
data class ActivityData(@ColumnInfo
                        var eventId: Long,
                        @ColumnInfo
                        @TypeConverters(LocationConverter::class)
                        var location: Location,
                        @ColumnInfo
                        var order: Long,
                        @ColumnInfo
                        var daily: String?,
                        @ColumnInfo
                        var start: Long,
                        @ColumnInfo
                        var end: Long,
                        @ColumnInfo
                        var day: Long,
                        @ColumnInfo
                        var name: String?,
                        @ColumnInfo
                        var detail: String?,
                        @PrimaryKey(autoGenerate = false)
                        var activityId: Int) : Parcelable {

    /**
     * Fields are read in the order writeToParcel writes them.
     */
    protected constructor(parcel: Parcel) : this(parcel.readLong(),
            parcel.readParcelable(Location::class.java.classLoader),
            parcel.readLong(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(eventId)
        // Location is written as a nested Parcelable, so its own writeToParcel field order applies
        // inside this record.
        dest.writeParcelable(location, flags)
        dest.writeLong(order)
        // writeString accepts null, so daily, name and detail round-trip as null.
        dest.writeString(daily)
        dest.writeLong(start)
        dest.writeLong(end)
        dest.writeLong(day)
        dest.writeString(name)
        dest.writeString(detail)
        dest.writeInt(activityId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActivityData> {
        override fun createFromParcel(parcel: Parcel): ActivityData {
            return ActivityData(parcel)
        }

        override fun newArray(size: Int): Array<ActivityData?> {
            return arrayOfNulls(size)
        }
    }

}
