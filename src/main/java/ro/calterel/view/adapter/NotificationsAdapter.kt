/*
 * Shows a fixed list of notifications in a RecyclerView, one notification_item row per entry, and
 * reports row taps through the optional onClick callback. onCreateViewHolder inflates each row,
 * and onBindViewHolder passes the holder the adapter's context and the notification at that
 * position. The inner holder then sets the row's elevation, its formatted date and its
 * HTML-rendered title.
 */
package ro.calterel.view.adapter

import android.content.Context
import android.os.Build
import android.support.v4.view.ViewCompat
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import ro.calterel.R
import ro.calterel.repository.model.Notification
import ro.calterel.util.DateUtils

class NotificationsAdapter(private val context: Context?, private val dateUtils: DateUtils, private val notifications: List<Notification>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set by the owner after construction; while it is null, tapping a row does nothing because
     * the listener uses a safe call.
     */
    var onClick: ((Notification)->Unit)? = null

    override fun getItemCount(): Int {
        return notifications.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only NotificationViewHolder instances are bound; any other holder type is left as it is.
        when (holder) {
            is NotificationViewHolder -> holder.bindNotificationsOnView(context!!, notifications[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView itself adds the row to the parent.
        val view = inflater.inflate(R.layout.notification_item, parent, false)
        return NotificationViewHolder(view)
    }

    inner class NotificationViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bindNotificationsOnView(context: Context, notification: Notification) {
            ViewCompat.setElevation(itemView.findViewById<LinearLayout>(R.id.notificationRootLayout), context.resources.getDimensionPixelSize(R.dimen.BU1).toFloat())
            itemView.findViewById<TextView>(R.id.notificationDate).text = dateUtils.getDateAndTime(notification.date)
            // The Html.fromHtml overload that takes a mode flag exists only from API 24 (N), so
            // older devices use the one-argument form.
            itemView.findViewById<TextView>(R.id.notificationTitle).text = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(notification.title, Html.FROM_HTML_MODE_LEGACY)
            }else {
                Html.fromHtml(notification.title)
            }
            // The listener is replaced on every bind, so a recycled row reports the notification
            // it currently shows.
            itemView.setOnClickListener { onClick?.invoke(notification) }
        }
    }

}
