package ro.calterel

import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import ro.calterel.dependencies.Injector
import ro.calterel.view.fragment.ActivitiesFragment
import ro.calterel.view.fragment.MapFragment
import ro.calterel.view.fragment.NotificationsFragment
import ro.calterel.view.fragment.ScheduleFragment

class CacheTest : AppTest() {
    private val io = Executors.newSingleThreadExecutor()

    /**
     * One io thread runs the work in order, so a read can wait for the refresh it started.
     */
    @Before
    fun oneIoThread() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.from(io) }
    }

    @After
    fun allIoThreads() {
        RxJavaPlugins.setIoSchedulerHandler(null)
        io.shutdown()
    }

    /**
     * A list as a screen reads it, off the main thread; returns once the refresh it started is done.
     */
    private fun read(list: Single<List<Int>>): List<Int> {
        val ids = list.subscribeOn(Schedulers.io()).blockingGet()
        io.submit {}.get()
        return ids
    }

    private fun location(id: Int, event: Int) =
            """{"eventId": $event, "lat": 46.7, "lon": 23.6, "typeId": 1, "typeName": "Stage", "name": "L$id", "order": 0, "locationId": $id}"""

    /**
     * A collection, whether its view model keeps only the current event's items, an item with an
     * id and an event, and the view model's read giving the ids.
     */
    private class Case(val collection: String, val filtered: Boolean, val item: (Int, Int) -> String, val read: () -> Single<List<Int>>)

    @Test
    fun listsComeFromTheApiThenFromRoomWhileTheApiRefreshesRoom() {
        val map = MapFragment()
        val activities = ActivitiesFragment()
        val schedule = ScheduleFragment()
        val notifications = NotificationsFragment()
        Injector.get().apply { inject(map); inject(activities); inject(schedule); inject(notifications) }
        map.userPreferences.setCurrentEvent(2)
        val cases = listOf(
                Case("activities", true, { id, event ->
                    """{"eventId": $event, "location": ${location(9, event)}, "order": 0, "start": 0, "end": 0, "day": 0, "name": "A$id", "activityId": $id}"""
                }, { activities.viewModel.getActivitiesFromDB().map { list -> list.map { it.activityId } } }),
                Case("mapLocations", true, ::location,
                        { map.mapViewModel.getMapLocationsFromDB().map { list -> list.map { it.locationId } } }),
                Case("scheduleObjects", true, { id, event ->
                    """{"eventId": $event, "location": ${location(9, event)}, "start": "10:00", "end": "11:00", "day": "1", "name": "S$id", "scheduleId": $id}"""
                }, { schedule.viewModel.getScheduleObjectsFromDB().map { list -> list.map { it.scheduleId } } }),
                Case("notifications", false, { id, event ->
                    """{"eventId": $event, "title": "N$id", "description": "", "date": 0, "notifId": $id}"""
                }, { notifications.notificationsViewModel.getNotificationsFromDB().map { list -> list.map { it.notifId } } }),
                Case("eventlist", false, { id, _ ->
                    """{"eventId": $id, "lat": 0, "lon": 0, "zoom": 15, "name": "E$id", "location": "L", "startDate": 0, "endDate": 0, "imageUrl": "u"}"""
                }, { map.eventsViewModel.getEventsFromDB().map { list -> list.map { it.eventId.toInt() } } }),
                Case("locationtypes", false, { id, _ -> """{"typeId": $id, "typeName": "T$id", "typeImageUrl": "u"}""" },
                        { map.mapLocationTypeViewModel.getMapLocationTypesFromDB().map { list -> list.map { it.typeId } } }))
        for (case in cases) {
            val name = case.collection
            // Room empty and the API failing: an empty list, not an error.
            serve(name, "not json")
            assertEquals(name, listOf<Int>(), read(case.read()))
            // Room empty: the API's list, kept in Room.
            serve(name, "[${case.item(1, 2)}, ${case.item(2, 1)}]")
            assertEquals(name, if (case.filtered) listOf(1) else listOf(1, 2), read(case.read()))
            // Room's list first, while the API's new list replaces it.
            serve(name, "[${case.item(3, 2)}]")
            assertEquals(name, if (case.filtered) listOf(1) else listOf(1, 2), read(case.read()))
            assertEquals(name, listOf(3), read(case.read()))
            // The API failing leaves Room as it is.
            serve(name, "not json")
            assertEquals(name, listOf(3), read(case.read()))
            assertEquals(name, listOf(3), read(case.read()))
        }
    }
}
