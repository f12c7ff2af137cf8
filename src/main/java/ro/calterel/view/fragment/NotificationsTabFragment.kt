/*
 * Shows the notifications handed to the fragment, newest first, or an empty-state text when there
 * are none. newInstance puts the list into the arguments bundle, onCreate runs injection and reads
 * the list back, and onViewCreated renders it once the layout exists. Tapping an item with a
 * description opens NotificationDetailsActivity with that notification as an extra. Tapping any
 * other item shows a toast.
 */
package ro.calterel.view.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import javax.inject.Inject

import ro.calterel.R
import ro.calterel.dependencies.Injector
import ro.calterel.repository.model.Notification
import ro.calterel.util.DateUtils
import ro.calterel.util.LogContentViewUtils
import ro.calterel.util.hide
import ro.calterel.util.show
import ro.calterel.util.showToast
import ro.calterel.view.activity.NotificationDetailsActivity
import ro.calterel.view.adapter.NotificationsAdapter
import ro.calterel.view.fragment.base.RxFragment

class NotificationsTabFragment : RxFragment() {

    @Inject
    lateinit var logger: LogContentViewUtils

    @Inject
    lateinit var dateUtils: DateUtils

    /**
     * Set in onCreate and read in onViewCreated, so it is always filled before use.
     */
    private lateinit var notifications: ArrayList<Notification>

    companion object {
        const val NOTIFICATION_DATA = "notificationData"
        const val NOTIFICATION_DETAILS_DATA = "notificationDetailsData"
        const val NOTIFICATION_ID = "notificationId"
        // The list travels in the arguments bundle, which Android keeps when it recreates the
        // fragment.
        fun newInstance(notifications: ArrayList<Notification>): NotificationsTabFragment =
                NotificationsTabFragment().apply {
                    val bundle = Bundle()
                    bundle.putParcelableArrayList(NOTIFICATION_DATA, notifications)
                    arguments = bundle
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before showNotifications, which hands the injected dateUtils to the adapter.
        Injector.get().inject(this)
        // A missing bundle or key gives an empty list, which leads to the empty-state branch.
        notifications = (arguments?.getParcelableArrayList<Notification>(NOTIFICATION_DATA)
                ?: arrayListOf())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.notifications_fragment_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has returned the layout, so the view!! lookups below find a
        // view.
        showNotifications(notifications)
    }

    private fun showNotifications(notifications: List<Notification>) {
        if (notifications.isEmpty()) {
            view!!.findViewById<TextView>(R.id.noNotificationsTextView).show()
            view!!.findViewById<RecyclerView>(R.id.notificationsList).hide()
        } else {
            view!!.findViewById<TextView>(R.id.noNotificationsTextView).hide()
            view!!.findViewById<RecyclerView>(R.id.notificationsList).show()
            // Sorts a new copy by date, descending. For example, dates 1, 3, 2 are listed as 3, 2,
            // 1, while the fragment's own list keeps its order.
            val notificationsAdapter = NotificationsAdapter(context, dateUtils, notifications.sortedByDescending { notification -> notification.date })
            view!!.findViewById<RecyclerView>(R.id.notificationsList).layoutManager = LinearLayoutManager(context)
            view!!.findViewById<RecyclerView>(R.id.notificationsList).adapter = notificationsAdapter
            // Open details only for notifications that have a description
            notificationsAdapter.onClick = { notification ->
                when {
                    notification.description.isNotEmpty() -> {
                        val intent = Intent(context, NotificationDetailsActivity::class.java)
                        // The whole notification object goes to the details screen under
                        // NOTIFICATION_DETAILS_DATA.
                        intent.putExtra(NOTIFICATION_DETAILS_DATA, notification)
                        // When the fragment is detached, context is null and no activity is
                        // started.
                        context?.startActivity(intent)
                    }
                    else -> showToast(getString(R.string.no_details_message))
                }
            }
        }
    }
}
