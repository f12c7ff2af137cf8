/*
 * Delegates schedule operations to ScheduleObjectDao. clearSchedule maps onto the DAO's
 * clearScheduleTable, and the other methods keep the DAO's names.
 */
package ro.calterel.repository.datamodel

import ro.calterel.repository.model.ScheduleObject

class ScheduleObjectSource(private val scheduleObjectDao: ScheduleObjectDao) {

    fun insertScheduleObjects(scheduleObjects: List<ScheduleObject>) =
        scheduleObjectDao.insertScheduleObjects(scheduleObjects)

    fun clearSchedule() = scheduleObjectDao.clearScheduleTable()

    fun getScheduleObjects() = scheduleObjectDao.getScheduleObjects()
}
