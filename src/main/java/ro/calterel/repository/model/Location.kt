/*
 * Represents a row of the locations table, keyed by an app-supplied locationId. It is Parcelable,
 * so it can be written to a Parcel on its own or nested inside ActivityData's parcel. Both Parcel
 * paths list the twelve fields in one order: eventId, two doubles, typeId, six nullable strings,
 * then order and locationId. Adding a property means placing it at the same position in both the
 * parcel constructor and writeToParcel.
 */
package ro.calterel.repository.model

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import android.os.Parcel
import android.os.Parcelable

/**
 * equals and hashCode come from the data class and cover all twelve properties.
 */
@Entity(tableName = "locations")
data class Location(@ColumnInfo
                    var eventId: Long,
                    @ColumnInfo
                    var lat: Double,
                    @ColumnInfo
                    var lon: Double,
                    @ColumnInfo
                    var typeId: Int,
                    @ColumnInfo
                    var typeName: String?,
                    @ColumnInfo
                    var open: String?,
                    @ColumnInfo
                    var close: String?,
                    @ColumnInfo
                    var name: String?,
                    @ColumnInfo
                    var detail: String?,
                    @ColumnInfo
                    var color: String?,
                    @ColumnInfo
                    var order: Int,
                    @PrimaryKey(autoGenerate = false)
                    var locationId: Int) : Parcelable {

    /**
     * Fields are read in the order writeToParcel writes them.
     */
    protected constructor(parcel: Parcel) : this(parcel.readLong(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(eventId)
        dest.writeDouble(lat)
        dest.writeDouble(lon)
        dest.writeInt(typeId)
        dest.writeString(typeName)
        dest.writeString(open)
        dest.writeString(close)
        dest.writeString(name)
        dest.writeString(detail)
        dest.writeString(color)
        // order and locationId are both Ints. Swapping these two writes would still compile, but
        // reads would silently exchange their values.
        dest.writeInt(order)
        dest.writeInt(locationId)
    }

    /**
     * 0 means none of the written fields is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location {
            return Location(parcel)
        }

        override fun newArray(size: Int): Array<Location?> {
            return arrayOfNulls(size)
        }
    }

}
