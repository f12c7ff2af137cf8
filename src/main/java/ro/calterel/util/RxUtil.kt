package ro.calterel.util

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Each stream type needs its own transformer because compose is typed per stream.
 */
fun <T> Observable<T>.defaultSchedulers(): Observable<T> = this.compose(ApplySchedulersTransformer())

fun <T> Flowable<T>.defaultSchedulers(): Flowable<T> = this.compose(ApplyFlowableSchedulersTransformer())

fun <T> Single<T>.defaultSchedulers(): Single<T> = this.compose(ApplySingleSchedulersTransformer())
