/*
 * Reads and writes a few app settings in SharedPreferences, with each write saved through apply().
 */
package ro.calterel.util

import android.content.SharedPreferences

class UserPreferences(private val sharedPreferences: SharedPreferences) {

    /**
     * Returns 0 when no event has been stored.
     */
    fun getCurrentEvent(): Long = sharedPreferences.getLong(CURRENT_EVENT_KEY, 0)

    fun setCurrentEvent(eventId: Long) = sharedPreferences.edit().putLong(CURRENT_EVENT_KEY, eventId).apply()

    /**
     * Stays true until disableAppFirstRun stores false.
     */
    fun isAppFirstRun(): Boolean = sharedPreferences.getBoolean(APP_FIRST_RUN_KEY, true)

    fun disableAppFirstRun() = sharedPreferences.edit().putBoolean(APP_FIRST_RUN_KEY, false).apply()

    fun setEventSubscription(eventId: String, value: Boolean) {
        // The event id string itself is the preference key. Users count as subscribed by default,
        // since isUserSubscribedToEvent falls back to true.
        sharedPreferences.edit().putBoolean(eventId, value).apply()
    }

    fun isUserSubscribedToEvent(eventId: String) = sharedPreferences.getBoolean(eventId, true)

    var notificationsTab: Int
        get() = sharedPreferences.getInt(CURRENT_NOTIFICATIONS_TAB_KEY, 0)
        set(tabNumber) = sharedPreferences.edit().putInt(CURRENT_NOTIFICATIONS_TAB_KEY, tabNumber).apply()

    companion object {
        const val CURRENT_EVENT_KEY = "currentEventKey"
        const val CURRENT_NOTIFICATIONS_TAB_KEY = "currentNotificationsTabKey"
        const val APP_FIRST_RUN_KEY = "appFirstRunKey"
    }

}
