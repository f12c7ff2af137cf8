package ro.calterel.view.fragment.base

import android.view.View
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base fragment holding the loading dialog and subscriptions that are cleared on every stop, like
 * RxActivity.
 */
open class RxFragment : CalteRelBaseFragment() {

    private val subscriptions = CompositeDisposable()

    override fun onStop() {
        super.onStop()
        subscriptions.clear()
    }

    /**
     * The fragment's view, for use between onCreateView and onDestroyView; throws outside them.
     */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    fun subscribe(disposable: Disposable): Disposable {
        subscriptions.add(disposable)
        return disposable
    }
}
