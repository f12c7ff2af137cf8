/*
 * Forwards each events operation directly to EventsDao, adding no logic or threading of its own.
 */
package ro.calterel.repository.datamodel

import ro.calterel.repository.model.Event

class EventsDataSource(private val eventsDao: EventsDao) {
    fun insertEvents(events: List<Event>) = eventsDao.insertEvents(events)

    fun clearEvents() = eventsDao.clearEvents()

    fun getEvents() = eventsDao.getEvents()
}
