/*
 * A notification row kept in Room's notifications table that can also be passed between components
 * as a Parcelable. CREATOR.createFromParcel calls the protected Parcel constructor, which reads
 * back the five values that writeToParcel wrote.
 */
package ro.calterel.repository.model

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import android.os.Parcel
import android.os.Parcelable

/**
 * Each constructor property is a column. notifId is the primary key and is not generated, so every
 * row's key is the id the caller supplies.
 */
@Entity(tableName = "notifications")
data class Notification(@ColumnInfo
                        var eventId: Long,
                        @ColumnInfo
                        var title: String,
                        @ColumnInfo
                        var description: String,
                        @ColumnInfo
                        var date: Long,
                        @PrimaryKey(autoGenerate = false)
                        var notifId: Int) : Parcelable {

    /**
     * Fields are read in the order writeToParcel writes them.
     */
    protected constructor(parcel: Parcel) : this(parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readInt())

    /**
     * Writes the values as long, string, string, long, int. Changing the order or a type here
     * needs the same change in the Parcel constructor, or unparcelling reads the wrong values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(eventId)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeLong(date)
        dest.writeInt(notifId)
    }

    /**
     * Zero, because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR, so it becomes the static CREATOR field that Android looks up
     * when unparcelling. newArray returns an array of nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<Notification> {
        override fun createFromParcel(parcel: Parcel): Notification {
            return Notification(parcel)
        }

        override fun newArray(size: Int): Array<Notification?> {
            return arrayOfNulls(size)
        }
    }

}
