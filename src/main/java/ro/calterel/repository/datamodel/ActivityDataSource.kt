/*
 * Thin wrapper that forwards each activities operation unchanged to ActivityDataDao, so callers
 * depend on this class rather than on the Room interface.
 */
package ro.calterel.repository.datamodel

import ro.calterel.repository.model.ActivityData

class ActivityDataSource(private val activityDataDao: ActivityDataDao) {

    fun insertActivities(activities: List<ActivityData>) =
        activityDataDao.insertActivities(activities)

    fun clearActivities() = activityDataDao.clearActivities()

    fun getActivities() = activityDataDao.getActivities()
}
