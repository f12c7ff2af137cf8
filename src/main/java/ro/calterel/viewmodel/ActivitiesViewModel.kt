/*
 * Serves the activities of the current event from the local data source while refreshing that
 * source from the API. Subscribing to getActivitiesFromDB starts updateDB on the io scheduler, and
 * its disposable stays in compositeDisposable until onStop clears it. If the stored list is empty,
 * the API list is awaited directly instead. Either way the list is then filtered to the current
 * event.
 */
package ro.calterel.viewmodel

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import ro.calterel.repository.api.CalteRelApi
import ro.calterel.repository.datamodel.ActivityDataSource
import ro.calterel.repository.model.ActivityData
import ro.calterel.util.UserPreferences

class ActivitiesViewModel(private val api: CalteRelApi, private val activityDataSource: ActivityDataSource, private val userPreferences: UserPreferences) {
    private val compositeDisposable = CompositeDisposable()

    fun getActivitiesFromDB(): Single<List<ActivityData>> {
        return activityDataSource.getActivities()
                .doOnSubscribe { updateDB() }
                .flatMap {
                    if (it.isEmpty()) {
                        // single(emptyList()) yields the only API emission, or an empty list if
                        // none arrives.
                        getActivitiesFromApi().single(emptyList())
                    } else {
                        Single.just(it)
                    }
                }
                .map { activitiesList ->
                    activitiesList.filter {
                        it.eventId == userPreferences.getCurrentEvent()
                    }
                }
    }

    private fun updateDB() {
        compositeDisposable.add(
                getActivitiesFromApi()
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe({
                            //ok
                        }, {
                            //error
                        })
        )
    }

    private fun getActivitiesFromApi(): Flowable<List<ActivityData>> {
        return api.getActivities()
                .flatMap {
                    // Clearing before inserting replaces the stored rows with the API list instead
                    // of merging them.
                    activityDataSource.clearActivities()
                    activityDataSource.insertActivities(it)
                    Flowable.just(it)
                }
                .onErrorReturn {
                    // A failed fetch becomes an empty list, so callers never receive the error.
                    emptyList()
                }
    }

    fun onStop() {
        compositeDisposable.clear()
    }
}
