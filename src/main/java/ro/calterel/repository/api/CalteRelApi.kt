/*
 * Declares the remote endpoints the repository reads from. Each method issues an HTTP GET on a
 * path relative to the Retrofit base URL and yields the decoded JSON array as a list of one model
 * type.
 */
package ro.calterel.repository.api

import io.reactivex.Flowable
import retrofit2.http.GET
import ro.calterel.repository.model.ActivityData
import ro.calterel.repository.model.Event
import ro.calterel.repository.model.Location
import ro.calterel.repository.model.MapLocationType
import ro.calterel.repository.model.Notification
import ro.calterel.repository.model.ScheduleObject

/**
 * Retrofit generates the implementation at runtime from these annotations.
 */
interface CalteRelApi {

    @GET("scheduleObjects")
    fun getScheduleObjects(): Flowable<List<ScheduleObject>>

    @GET("notifications")
    fun getNotifications(): Flowable<List<Notification>>

    @GET("activities")
    fun getActivities(): Flowable<List<ActivityData>>

    @GET("mapLocations")
    fun getMapLocations(): Flowable<List<Location>>

    @GET("eventlist")
    fun getEvents(): Flowable<List<Event>>

    @GET("locationtypes")
    fun getMapLocationTypes(): Flowable<List<MapLocationType>>
}
