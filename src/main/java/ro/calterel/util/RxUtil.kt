/*
 * Extension functions that give Observable, Flowable and Single one shared threading setup by
 * composing a transformer.
 */
package ro.calterel.util

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Publisher

/**
 * Each overload composes a new transformer instance.
 */
fun <T> Observable<T>.defaultSchedulers(): Observable<T> = this.compose(ApplySchedulersTransformer())

fun <T> Flowable<T>.defaultSchedulers(): Flowable<T> = this.compose(ApplyFlowableSchedulersTransformer())

fun <T> Single<T>.defaultSchedulers(): Single<T> = this.compose(ApplySingleSchedulersTransformer())

/**
 * Work runs on the io scheduler and results come back on Android's main thread.
 */
class ApplySchedulersTransformer<T> : ObservableTransformer<T, T> {
    override fun apply(upstream: Observable<T>): ObservableSource<T> =
            upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

/**
 * Flowable counterpart of ApplySchedulersTransformer. It uses the same schedulers and keeps
 * Flowable backpressure handling.
 */
class ApplyFlowableSchedulersTransformer<T> : FlowableTransformer<T, T> {
    override fun apply(upstream: Flowable<T>): Publisher<T> =
            upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

/**
 * Single counterpart. The single success or error value is delivered on the main thread.
 */
class ApplySingleSchedulersTransformer<T> : SingleTransformer<T, T> {
    override fun apply(upstream: Single<T>): SingleSource<T> =
            upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
