/*
 * List operations over ScheduleObject data for the schedule and map screens. It filters events by
 * day through DateUtils and by location id. It also collects distinct locations and location
 * types, and maps a type id to a drawable.
 */
package ro.calterel.util

import java.util.Date
import ro.calterel.R
import ro.calterel.repository.model.Location
import ro.calterel.repository.model.ScheduleObject
import ro.calterel.repository.model.Type

class ScheduleUtils(val dateUtils: DateUtils) {

    fun getDailySchedule(day: Date, scheduleObjects: List<ScheduleObject>): ArrayList<ScheduleObject> {
        val scheduledObjects = ArrayList<ScheduleObject>()
        for (scheduleObject in scheduleObjects) {
            // The day is widened to Long before multiplying by 1000, so the
            // seconds-to-milliseconds product is computed in 64 bits. Matching items keep their
            // input order.
            if (dateUtils.isSameDay(day, scheduleObject.day.toLong() * 1000)) {
                scheduledObjects.add(scheduleObject)
            }
        }
        return scheduledObjects
    }

    fun getAllLocations(scheduleObjects: List<ScheduleObject>): List<Location> {
        val locations = ArrayList<Location>()
        for (scheduleObject in scheduleObjects) {
            locations.add (scheduleObject.location)
        }
        //remove duplicates
        val seen = HashSet<Int>()
        val distinctLocations = ArrayList<Location>()
        for (location in locations) {
            if (seen.add(location.locationId)) {
                distinctLocations.add(location)
            }
        }
        //sort locations
        return distinctLocations.sortedBy { it.order }
    }

    /**
     * Preserves input order, and returns an empty list when no event matches.
     */
    fun getEventsByLocation(locationId: Int, scheduleObjects: List<ScheduleObject>): List<ScheduleObject> {
        val eventsWithLocation = ArrayList<ScheduleObject>()
        for (event in scheduleObjects) {
            if (locationId == event.location.locationId) {
                eventsWithLocation.add(event)
            }
        }
        return eventsWithLocation
    }

    /**
     * Builds a Type from each location's typeId and typeName, then keeps the first per id in
     * encounter order. Unlike getAllLocations, this list is not sorted.
     */
    fun getAllLocationTypes(locations: List<Location>): List<Type> {
        val locationTypes = ArrayList<Type>()
        for (location in locations) {
            locationTypes.add(Type(location.typeId, location.typeName))
        }
        //remove duplicates
        val seen = HashSet<Int>()
        val distinctTypes = ArrayList<Type>()
        for (locationType in locationTypes) {
            if (seen.add(locationType.id)) {
                distinctTypes.add(locationType)
            }
        }
        return distinctTypes
    }

    fun getLocationTypeImage(locationType: Int): Int {
        // Ids outside 1 to 12 fall back to the accommodations icon, the same icon used for id 1.
        var imageResource = R.drawable.ic_accomodations
        when (locationType) {
            1 -> imageResource = R.drawable.ic_accomodations
            2 -> imageResource = R.drawable.ic_pubs
            3 -> imageResource = R.drawable.ic_stages
            4 -> imageResource = R.drawable.ic_rent
            5 -> imageResource = R.drawable.ic_info
            6 -> imageResource = R.drawable.ic_bus_stations
            7 -> imageResource = R.drawable.ic_help_point
            8 -> imageResource = R.drawable.ic_luggage
            9 -> imageResource = R.drawable.ic_restaurants
            10 -> imageResource = R.drawable.ic_shops
            11 -> imageResource = R.drawable.ic_activities
            12 -> imageResource = R.drawable.id_supermarket
        }
        return imageResource
    }

}
