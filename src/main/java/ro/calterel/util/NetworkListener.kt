/*
 * Turns connectivity broadcasts into a Flowable of "connection lost" flags. Each subscription
 * registers its own receiver for CONNECTIVITY_ACTION, and cancelling that subscription unregisters
 * it. Items the subscriber has not requested are dropped rather than buffered.
 */
package ro.calterel.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.functions.Cancellable

object NetworkListener {

    fun create(context: Context): Flowable<Boolean> {
        return Flowable.create(FlowableOnSubscribe<Boolean> { emitter ->
            val networkStatusReceiver = object : BroadcastReceiver() {
                override fun onReceive(receiverContext: Context?, intent: Intent?) {
                    // Reads the status through the captured context, not receiverContext, and
                    // emits true only when NetworkUtil reports TYPE_NOT_CONNECTED.
                    val status = NetworkUtil.getConnectivityStatus(context)

                    val connectionLost = (status == NetworkUtil.TYPE_NOT_CONNECTED)
                    emitter.onNext(connectionLost)
                }
            }

            // The cancellable is set before registering, so disposing always removes this
            // subscription's receiver from the same context.
            emitter.setCancellable(object : Cancellable {
                override fun cancel() {
                    context.unregisterReceiver(networkStatusReceiver)
                }
            })

            context.registerReceiver(
                    networkStatusReceiver,
                    IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            )
        }, BackpressureStrategy.DROP)
    }
}
