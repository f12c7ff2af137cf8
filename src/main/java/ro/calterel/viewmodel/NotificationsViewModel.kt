/*
 * Serves notifications and events to the UI from local storage and refreshes that storage from the
 * API in the background. Reading notifications subscribes a refresh of both lists into the shared
 * disposable container. If a store is empty, the read falls back to a direct API fetch, which also
 * rewrites storage.
 */
package ro.calterel.viewmodel

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import ro.calterel.repository.api.CalteRelApi
import ro.calterel.repository.datamodel.EventsDataSource
import ro.calterel.repository.datamodel.NotificationDataSource
import ro.calterel.repository.model.Event
import ro.calterel.repository.model.Notification
import ro.calterel.repository.model.NotificationsAndEvents

class NotificationsViewModel(private val api: CalteRelApi,
                             private val notificationDataSource : NotificationDataSource,
                             private val eventsDataSource: EventsDataSource) {

    /**
     * Holds the fire-and-forget refresh subscriptions so onStop can cancel them; clear, unlike
     * dispose, leaves the container usable for later refreshes.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Starts two independent API fetches on the io scheduler. Results and errors are ignored here
     * because each fetch writes storage itself and turns API errors into empty lists.
     */
    private fun updateDB() {
        compositeDisposable.add(
                getNotificationsFromApi()
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe({}, {})
        )
        compositeDisposable.add(
                getEventsFromApi()
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe({}, {})

        )
    }

    fun getNotificationById(notifId: Int): Single<Notification> {
        return notificationDataSource.getNotificationById(notifId)
    }

    fun getNotificationsFromDB(): Single<List<Notification>> {
        return notificationDataSource.getNotifications()
                .doOnSubscribe { updateDB() }
                .flatMap { notifications ->
                    if (notifications.isEmpty()) {
                        // An empty store waits on the API: single emits its one list, or the empty
                        // default if the stream completes without items.
                        getNotificationsFromApi().single(listOf())
                    } else {
                        Single.just(notifications)
                    }
                }
    }

    private fun getNotificationsFromApi(): Flowable<List<Notification>> {
        return api.getNotifications()
                .doOnNext {
                    // Clearing before inserting replaces the stored set instead of merging. On an
                    // API error this step never runs, so storage keeps its old contents.
                    notificationDataSource.clearNotifications()
                    notificationDataSource.insertNotifications(it)
                }
                .onErrorReturn { listOf() }
    }

    fun getNotificationsAndEvents(): Flowable<NotificationsAndEvents> {
        // Zip pairs the first notifications list with the first events list, so the result emits
        // once, after both have arrived. Only the notifications read triggers the background
        // refresh.
        return Flowable.zip(getNotificationsFromDB().toFlowable(), getEventsFromDB().toFlowable(),
                BiFunction { notificationsList, eventsList -> NotificationsAndEvents(notificationsList, eventsList) })
    }

    private fun getEventsFromDB(): Single<List<Event>> {
        return eventsDataSource.getEvents()
                .flatMap { events ->
                    if (events.isEmpty()) {
                        getEventsFromApi().single(arrayListOf())
                    } else {
                        Single.just(events)
                    }
                }

    }

    private fun getEventsFromApi(): Flowable<List<Event>> {
        return api.getEvents()
                .doOnNext {
                    eventsDataSource.clearEvents()
                    eventsDataSource.insertEvents(it)
                }
                .onErrorReturn { listOf() }
    }

    fun onStop() {
        compositeDisposable.clear()
    }
}
