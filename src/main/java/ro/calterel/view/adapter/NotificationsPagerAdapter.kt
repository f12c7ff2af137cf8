/*
 * Builds one NotificationsTabFragment page per event, and each page gets only the notifications
 * whose eventId matches that event's. updateNotifications replaces both lists and calls
 * notifyDataSetChanged. Because getItemPosition answers POSITION_NONE, the pager then drops its
 * existing pages and rebuilds them from the new lists.
 */
package ro.calterel.view.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import ro.calterel.repository.model.Event
import ro.calterel.repository.model.Notification
import ro.calterel.view.fragment.NotificationsTabFragment

class NotificationsPagerAdapter(fragmentManager: FragmentManager, var events: List<Event>, var notifications: List<Notification>) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        val event = events[position]
        val listFilteredByEvent = notifications.filter { it.eventId == event.eventId}
        return NotificationsTabFragment.newInstance(listFilteredByEvent as ArrayList<Notification>)
    }

    override fun getCount(): Int = events.size

    fun updateNotifications(events: List<Event>, notifications: List<Notification>) {
        this.events = events
        this.notifications = notifications
        notifyDataSetChanged()
    }

    /**
     * Without this, pages that were already created would keep their old filtered lists after an
     * update.
     */
    override fun getItemPosition(obj: Any): Int {
        return FragmentStatePagerAdapter.POSITION_NONE
    }
}
