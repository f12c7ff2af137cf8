/*
 * Base activity that holds Rx subscriptions until onStop, plus a single loading dialog that
 * subclasses show and dismiss around their queries.
 */
package ro.calterel.view.activity

import android.support.v7.app.AppCompatActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import ro.calterel.util.showDialogFragment
import ro.calterel.view.fragment.LoadingDialogFragment

open class RxActivity : AppCompatActivity() {

    private val subscriptions = CompositeDisposable()

    private val loadingDialog = LoadingDialogFragment()

    override fun onStop() {
        super.onStop()
        // clear disposes every held subscription but keeps the container usable, so subscriptions
        // added in the next onStart are kept.
        subscriptions.clear()
    }

    fun showLoading() {
        showDialogFragment(loadingDialog)
    }

    fun dismissLoading() {
        loadingDialog.dismiss()
    }

    fun subscribe(disposable: Disposable): Disposable {
        subscriptions.add(disposable)
        return disposable
    }

}
