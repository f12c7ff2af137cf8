/*
 * Shows one notification's title and HTML body, taken either from a fresh lookup by id or from a
 * Notification parcel in the intent. onCreate only reads the extras, and onStart picks the path. A
 * nonzero id starts a by-id query with the loading dialog up; if that query fails, the code
 * searches the stored notifications list instead. With no id, the parcelled notification is shown
 * directly. Every subscription goes through RxActivity, so it is cleared at onStop and the lookup
 * runs again on each onStart.
 */
package ro.calterel.view.activity

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import io.reactivex.functions.Consumer
import javax.inject.Inject
import ro.calterel.R
import ro.calterel.dependencies.Injector
import ro.calterel.repository.model.Notification
import ro.calterel.util.LogContentViewUtils
import ro.calterel.util.defaultSchedulers
import ro.calterel.util.showToast
import ro.calterel.view.fragment.NotificationsTabFragment
import ro.calterel.viewmodel.NotificationsViewModel

class NotificationDetailsActivity : RxActivity(){

    companion object {
        /**
         * Id 0 means no id was passed, so the parcelled notification is used instead.
         */
        private const val NO_NOTIFICATION = 0
    }

    @Inject
    lateinit var viewModel: NotificationsViewModel

    @Inject
    lateinit var logger: LogContentViewUtils

    private lateinit var notification: Notification
    /**
     * Stays 0 when the id extra is missing, since getIntExtra also falls back to NO_NOTIFICATION.
     */
    private var notificationId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)
        setContentView(R.layout.notification_details_fragment)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        if (intent.hasExtra(NotificationsTabFragment.NOTIFICATION_ID)) {
            notificationId = intent.getIntExtra(NotificationsTabFragment.NOTIFICATION_ID, NO_NOTIFICATION)
        }
        if (intent.hasExtra(NotificationsTabFragment.NOTIFICATION_DETAILS_DATA)) {
            notification = intent.getParcelableExtra(NotificationsTabFragment.NOTIFICATION_DETAILS_DATA)
        }
    }

    override fun onStart() {
        super.onStart()
        if(notificationId != NO_NOTIFICATION) {
            showLoading()
            val disposable = viewModel.getNotificationById(notificationId).defaultSchedulers().subscribe(
                    Consumer {
                        dismissLoading()
                        loadNotificationDetails(it)
                    },
                    Consumer { loadNotifications() }
            )
            subscribe(disposable)
        } else {
            loadNotificationDetails(notification)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when {
        item.itemId == android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onStop() {
        super.onStop()
        // Runs after the base class has already cleared this screen's subscriptions.
        viewModel.onStop()
    }

    private fun loadNotifications() {
        val disposable = viewModel.getNotificationsFromDB().defaultSchedulers().subscribe(
                Consumer {
                    dismissLoading()
                    // Matches notifId against the id from the intent; if several share it, the
                    // first one wins.
                    val targetNotification = it.firstOrNull { it.notifId == notificationId }
                    if (targetNotification != null) {
                        loadNotificationDetails(targetNotification)
                    } else {
                        // The screen closes when no stored notification has that id.
                        finish()
                    }
                },
                Consumer {
                    dismissLoading()
                    showToast(it.message.toString())
                })
        subscribe(disposable)
    }

    private fun loadNotificationDetails(notification: Notification) {
        title = notification.title
        findViewById<WebView>(R.id.notificationDetailsWebView).loadDataWithBaseURL(null, notification.description, "text/html", "UTF-8", null)
        // Logs the notifId of whichever notification was shown, so each successful load in onStart
        // logs again.
        logger.logContentView(LogContentViewUtils.NOTIFICATION_DETAILS_CONTENT_VIEW, notification.notifId)
    }
}
