/*
 * Passes each map location type operation through to MapLocationTypeDao. The Single from
 * getMapLocationType runs its query only when subscribed.
 */
package ro.calterel.repository.datamodel

import ro.calterel.repository.model.MapLocationType

class MapLocationTypeDataSource(private val mapLocationTypeDao: MapLocationTypeDao) {
    fun insertMapLocationType(mapLocationType: List<MapLocationType>) =
        mapLocationTypeDao.insertMapLocationType(mapLocationType)

    fun clearMapLocationType() = mapLocationTypeDao.clearMapLocationType()

    fun getMapLocationType() = mapLocationTypeDao.getMapLocationType()
}
