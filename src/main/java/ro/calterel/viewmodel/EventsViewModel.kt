/*
 * Serves events from the local data source while refreshing that source from the API. Subscribing
 * to getEventsFromDB starts updateDB on the io scheduler, and its disposable stays in
 * compositeDisposable until onStop clears it. If the stored list is empty, the API list is awaited
 * directly instead. The result is not filtered by the current event.
 */
package ro.calterel.viewmodel

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import ro.calterel.repository.api.CalteRelApi
import ro.calterel.repository.datamodel.EventsDataSource
import ro.calterel.repository.model.Event
import ro.calterel.util.UserPreferences

class EventsViewModel(private val api: CalteRelApi, private val eventsDataSource: EventsDataSource, private val userPreferences: UserPreferences) {
    private val compositeDisposable = CompositeDisposable()

    fun getEventsFromDB(): Single<List<Event>> {
        return eventsDataSource.getEvents()
                .doOnSubscribe { updateDB() }
                .flatMap {
                    if (it.isEmpty()) {
                        // Falls back to an empty list when the API Flowable completes without
                        // emitting.
                        getEventsFromApi().single(emptyList())
                    } else {
                        Single.just(it)
                    }
                }
    }

    private fun updateDB() {
        compositeDisposable.add(
                getEventsFromApi()
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe({
                            //ok
                        }, {
                            //error
                        })
        )
    }

    private fun getEventsFromApi(): Flowable<List<Event>> {
        return api.getEvents()
                .flatMap {
                    // Stored events are wiped and rewritten with each API list.
                    eventsDataSource.clearEvents()
                    eventsDataSource.insertEvents(it)
                    Flowable.just(it)
                }
                .onErrorReturn {
                    // Fetch errors become an empty list, so neither path surfaces them.
                    emptyList()
                }
    }

    fun onStop() {
        compositeDisposable.clear()
    }
}
