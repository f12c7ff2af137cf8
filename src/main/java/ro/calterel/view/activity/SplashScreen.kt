/*
 * Splash screen that moves on to MainActivity after a short delay. On a first run it checks
 * connectivity first. When offline, it shows a no-internet dialog whose callback finishes this
 * screen, and it waits for a network change event before navigating. Otherwise, and on every later
 * run, it navigates right away. A notification id received in the intent is forwarded to
 * MainActivity.
 */
package ro.calterel.view.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import io.reactivex.functions.Consumer
import javax.inject.Inject
import ro.calterel.R
import ro.calterel.dependencies.Injector
import ro.calterel.service.NotificationKeys
import ro.calterel.util.NetworkListener
import ro.calterel.util.NetworkUtil
import ro.calterel.util.UserPreferences
import ro.calterel.util.defaultSchedulers

class SplashScreen : RxActivity() {

    @Inject
    lateinit var userPreferences: UserPreferences

    /**
     * Main-looper handler, so the delayed navigation runs on the UI thread and can be cancelled in
     * navigateToMainView and onStop.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)
        setContentView(R.layout.activity_splash)
    }

    override fun onStart() {
        super.onStart()
        if (userPreferences.isAppFirstRun()) {
            checkInternetConnection()
        } else {
            navigateToMainView()
        }
    }

    private fun checkInternetConnection() {
        if (NetworkUtil.getConnectivityStatus(this) == NetworkUtil.TYPE_NOT_CONNECTED) {
            NetworkUtil.showNoInternetDialog(this) { finish() }
            subscribeToConnectionChanges()
        } else {
            navigateToMainView()
        }
    }

    private fun subscribeToConnectionChanges() {
        val disposable = NetworkListener.create(this).defaultSchedulers().subscribe(
                Consumer {
                    // Navigates only when the listener emits false; true emissions are ignored.
                    if (!it) {
                        navigateToMainView()
                    }
                },
                Consumer { it.printStackTrace() }
        )
        subscribe(disposable)
    }

    private fun navigateToMainView() {
        // Waits 1000 ms on the main thread, then finishes so Back does not return here. A later
        // call replaces a waiting one.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            val intent = Intent(this@SplashScreen, MainActivity::class.java)
            if (this.intent.hasExtra(NotificationKeys.NOTIFICATION_ID)) {
                // The id arrives as a String extra and is passed on as an Int under the same key.
                intent.putExtra(NotificationKeys.NOTIFICATION_ID,
                        this.intent.extras.getString(NotificationKeys.NOTIFICATION_ID).toInt())
            }
            startActivity(intent)
            finish()
        }, 1000)
    }

    override fun onStop() {
        super.onStop()
        // Dismisses the no-internet dialog if one is open; RxActivity.onStop clears the network
        // subscription.
        NetworkUtil.dialogBuilder?.dismiss()
        // onStart posts again when the screen comes back.
        handler.removeCallbacksAndMessages(null)
    }
}
