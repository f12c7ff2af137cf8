package ro.calterel.util

import android.content.Context
import android.net.ConnectivityManager
import android.support.v7.app.AlertDialog
import ro.calterel.R

object NetworkUtil {
    const val TYPE_NOT_CONNECTED = 0
    const val TYPE_WIFI = 1
    const val TYPE_MOBILE = 2

    /**
     * The dialog last shown by showNoInternetDialog, so its screen can dismiss it when it stops.
     */
    var dialogBuilder: AlertDialog? = null

    fun getConnectivityStatus(context: Context): Int {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        return when {
            activeNetwork == null || !activeNetwork.isConnected -> TYPE_NOT_CONNECTED
            activeNetwork.type == ConnectivityManager.TYPE_WIFI -> TYPE_WIFI
            else -> TYPE_MOBILE
        }
    }

    /**
     * However the dialog is closed, onClose runs once it is gone.
     */
    fun showNoInternetDialog(context: Context, onClose: () -> Unit) {
        dialogBuilder = AlertDialog.Builder(context)
                .setTitle(R.string.no_internet_title)
                .setMessage(R.string.no_internet_message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener { onClose() }
                .show()
    }
}
