/*
 * Reads schedule objects from local storage, starts a background API refresh on each read, and
 * keeps only the objects for the event currently chosen in user preferences.
 */
package ro.calterel.viewmodel

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import ro.calterel.repository.api.CalteRelApi
import ro.calterel.repository.datamodel.ScheduleObjectSource
import ro.calterel.repository.model.ScheduleObject
import ro.calterel.util.UserPreferences

class ScheduleViewModel(private val api : CalteRelApi,
                        private val scheduleObjectsSource: ScheduleObjectSource,
                        private val userPreferences: UserPreferences) {

    private val compositeDisposable = CompositeDisposable()

    fun getScheduleObjectsFromDB(): Single<List<ScheduleObject>> {
        return scheduleObjectsSource.getScheduleObjects()
                .doOnSubscribe { updateDB() }
                .flatMap { schedule ->
                    if (schedule.isEmpty()) {
                        // When storage is empty, the read falls back to the API list, which is
                        // then filtered the same way as stored data.
                        getScheduleObjectsFromApi().single(listOf())
                    } else {
                        Single.just(schedule)
                    }
                }
                .map { schedule -> schedule.filter { it.eventId == userPreferences.getCurrentEvent() }.toList() }
    }

    private fun updateDB() {
        compositeDisposable.add(
                getScheduleObjectsFromApi()
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe({}, {})
        )
    }

    private fun getScheduleObjectsFromApi(): Flowable<List<ScheduleObject>> {
        return api.getScheduleObjects()
                .flatMap {
                    scheduleObjectsSource.clearSchedule()
                    scheduleObjectsSource.insertScheduleObjects(it)
                    Flowable.just(it)
                }
                .onErrorReturn { listOf() }
    }

    fun onStop() {
        compositeDisposable.clear()
    }
}
