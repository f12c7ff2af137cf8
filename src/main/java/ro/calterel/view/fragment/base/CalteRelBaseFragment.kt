/*
 * Base fragment holding one loading dialog instance, shown through showDialogFragment unless the
 * fragment is being removed, and dismissed only when its dialog exists.
 */
package ro.calterel.view.fragment.base

import android.support.v4.app.Fragment
import ro.calterel.util.showDialogFragment
import ro.calterel.view.fragment.LoadingDialogFragment

open class CalteRelBaseFragment : Fragment() {
    private val loadingDialog = LoadingDialogFragment()

    fun showLoading() {
        if (!isRemoving)
            showDialogFragment(this, loadingDialog)
    }

    fun dismissLoading() {
        if (loadingDialog.dialog != null)
            loadingDialog.dismiss()
    }
}
