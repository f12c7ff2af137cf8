/*
 * Serves the map locations of the current event from the local data source while refreshing that
 * source from the API. Subscribing to getMapLocationsFromDB starts updateDB on the io scheduler,
 * and its disposable stays in compositeDisposable until onStop clears it. If the stored list is
 * empty, the API list is awaited directly instead.
 */
package ro.calterel.viewmodel

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import ro.calterel.repository.api.CalteRelApi
import ro.calterel.repository.datamodel.LocationDataSource
import ro.calterel.repository.model.Location
import ro.calterel.util.UserPreferences

class MapViewModel(private val api: CalteRelApi, private val locationDataSource: LocationDataSource, private val userPreferences: UserPreferences) {
    private val compositeDisposable = CompositeDisposable()

    fun getMapLocationsFromDB(): Single<List<Location>> {
        return locationDataSource.getLocations()
                .doOnSubscribe { updateDB() }
                .flatMap {
                    if (it.isEmpty()) {
                        // Yields the only API emission, or an empty list if none arrives.
                        getMapLocationsFromApi().single(emptyList())
                    } else {
                        Single.just(it)
                    }
                }
                .map { mapLocationsFromDB ->
                    mapLocationsFromDB.filter {
                        // The current event is read when the list arrives. For example, with event
                        // 3 selected and stored eventIds 1, 3, 3, two locations are returned.
                        it.eventId == userPreferences.getCurrentEvent()
                    }
                }
    }

    private fun updateDB() {
        compositeDisposable.add(
                getMapLocationsFromApi()
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe({
                            //ok
                        }, {
                            //error
                        })
        )
    }

    private fun getMapLocationsFromApi(): Flowable<List<Location>> {
        return api.getMapLocations()
                .flatMap {
                    // Clearing before inserting replaces the stored locations with the API list.
                    locationDataSource.clearLocations()
                    locationDataSource.insertLocations(it)
                    Flowable.just(it)
                }
                .onErrorReturn {
                    // Fetch errors become an empty list, so the filter above just returns nothing.
                    emptyList()
                }
    }

    fun onStop() {
        // clear disposes the background refreshes but leaves the container usable for later
        // subscriptions.
        compositeDisposable.clear()
    }
}
