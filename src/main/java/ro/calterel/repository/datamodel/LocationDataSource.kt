/*
 * Delegates insert, clear and read of locations straight to LocationDataDao and returns its
 * results unchanged.
 */
package ro.calterel.repository.datamodel

import ro.calterel.repository.model.Location

class LocationDataSource(private val locationDataDao: LocationDataDao) {

    fun insertLocations(locations: List<Location>) =
        locationDataDao.insertLocations(locations)

    fun clearLocations() = locationDataDao.clearLocations()

    fun getLocations() = locationDataDao.getLocations()
}
