/*
 * Serves map location types from the local data source while refreshing that source from the API.
 * Subscribing to getMapLocationTypesFromDB starts updateDB on the io scheduler, and its disposable
 * stays in compositeDisposable until onStop clears it. If the stored list is empty, the API list
 * is awaited directly instead. No filtering is applied to the result.
 */
package ro.calterel.viewmodel

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import ro.calterel.repository.api.CalteRelApi
import ro.calterel.repository.datamodel.MapLocationTypeDataSource
import ro.calterel.repository.model.MapLocationType

class MapLocationTypeViewModel(private val api: CalteRelApi, private val mapLocationTypeDataSource: MapLocationTypeDataSource) {
    private val compositeDisposable = CompositeDisposable()

    fun getMapLocationTypesFromDB(): Single<List<MapLocationType>> {
        return mapLocationTypeDataSource.getMapLocationType()
                .doOnSubscribe { updateDB() }
                .flatMap {
                    if (it.isEmpty()) {
                        // An API failure or an API completion without emissions leaves the caller
                        // with an empty list.
                        getMapLocationTypesFromApi().single(emptyList())
                    } else {
                        Single.just(it)
                    }
                }
    }

    private fun updateDB() {
        compositeDisposable.add(
                getMapLocationTypesFromApi()
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe({
                            //ok
                        }, {
                            //error
                        })
        )
    }

    private fun getMapLocationTypesFromApi(): Flowable<List<MapLocationType>> {
        return api.getMapLocationTypes()
                .doOnNext {
                    // doOnNext stores the API list as a side effect and passes it on unchanged.
                    mapLocationTypeDataSource.clearMapLocationType()
                    mapLocationTypeDataSource.insertMapLocationType(it)
                }
                .onErrorReturn {
                    // Errors from the fetch or the store become an empty list.
                    emptyList()
                }
    }

    fun onStop() {
        compositeDisposable.clear()
    }
}
