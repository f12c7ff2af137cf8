/*
 * Lets Room keep a Location value in a single text column by converting it to and from Gson JSON.
 */
package ro.calterel.repository.converter

import android.arch.persistence.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ro.calterel.repository.model.Location

class LocationConverter {

    @TypeConverter
    fun toLocation(location: String?): Location? {
        // A null string gives null back, so empty columns read as null.
        return Gson().fromJson(
            location,
            object : TypeToken<Location>() {}.type
        )
    }

    @TypeConverter
    fun toString(location: Location?): String? {
        return Gson().toJson(location)
    }
}
