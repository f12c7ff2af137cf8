/*
 * Robolectric tests of MainActivity's drawer and dialogs. On a first run, the first event becomes
 * current, every event's topic is subscribed and the event chooser opens. An empty event list
 * gives the poor connection dialog, whose retry reloads. Drawer items swap the fragments, and the
 * last pick survives a recreate. Picking an event in the chooser changes the current event, the
 * header and the list, and the topic dialog toggles subscriptions. Loading runs on io threads, so
 * the helpers wait on the main looper.
 */
package ro.calterel

import android.preference.PreferenceManager
import android.support.design.widget.NavigationView
import android.support.v7.app.AlertDialog
import android.widget.TextView
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import ro.calterel.util.UserPreferences
import ro.calterel.view.activity.MainActivity
import ro.calterel.view.fragment.ActivitiesFragment
import ro.calterel.view.fragment.MapFragment
import ro.calterel.view.fragment.NotificationsFragment
import ro.calterel.view.fragment.ScheduleFragment

class MainActivityTest : AppTest() {

    private fun latestDialog() = ShadowDialog.getLatestDialog() as? AlertDialog

    /**
     * Waits for a showing dialog other than the previous one. Comparing by identity tells a
     * retry's dialog apart from the dialog that led to it.
     */
    private fun waitForNewDialog(previous: AlertDialog?): AlertDialog {
        waitFor { latestDialog().let { it != null && it !== previous && it.isShowing } }
        return latestDialog()!!
    }

    private fun MainActivity.select(itemId: Int) {
        findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(itemId, 0)
    }

    private fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    /**
     * The drawer header shows the current event's location.
     */
    private fun header(activity: MainActivity) = activity.findViewById<TextView>(R.id.menuEventLocationName).text

    /**
     * A later run: the first-run flag is off and the first event is current.
     */
    private fun laterRun(): MainActivity {
        val preferences = UserPreferences(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()))
        preferences.disableAppFirstRun()
        preferences.setCurrentEvent(1)
        serve("eventlist", EVENTS)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The header reads "Cluj" only once the events have loaded and event 1 is set as current.
        waitFor { header(activity) == "Cluj" }
        return activity
    }

    @Test
    fun firstRunMakesTheFirstEventCurrentSubscribesTopicsAndOpensTheChooser() {
        serve("eventlist", EVENTS)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertEquals("Cluj", activity.findViewById<TextView>(R.id.menuEventLocationName).text)
        assertEquals(1L, activity.userPreferences.getCurrentEvent())
        // Topics are the event ids as strings, here one for each event served.
        assertTrue(FirebaseMessaging.getInstance().subscribedTopics.containsAll(listOf("1", "2")))
    }

    @Test
    fun noEventsGiveThePoorConnectionDialogWhoseRetryReloads() {
        // The event list is served empty, so there are no events to show.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val error = waitForNewDialog(null)
        assertEquals(activity.getString(R.string.poor_connection_dialog_message),
                error.findViewById<TextView>(android.R.id.message)!!.text)

        serve("eventlist", EVENTS)
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val chooser = waitForNewDialog(error)
        // The retry loaded both events, so the chooser lists two.
        assertEquals(2, chooser.listView.adapter.count)
        assertEquals("Cluj", header(activity))
    }

    @Test
    fun drawerSwapsTheScreensAndRecreateRestoresTheLastOne() {
        serve("eventlist", EVENTS)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        var activity = controller.get()
        // The first run is over once the chooser shows.
        waitForNewDialog(null)
        // Each drawer item must put its own fragment in the container.
        for ((item, screen) in listOf(R.id.nav_map to MapFragment::class.java,
                R.id.nav_schedule to ScheduleFragment::class.java,
                R.id.nav_notifications to NotificationsFragment::class.java,
                R.id.nav_activities to ActivitiesFragment::class.java)) {
            activity.select(item)
            waitFor { screen.isInstance(activity.screen()) }
        }

        // The recreated activity must restore the activities screen and check its drawer item.
        controller.recreate()
        activity = controller.get()
        waitFor { activity.screen() is ActivitiesFragment }
        val navView = activity.findViewById<NavigationView>(R.id.navView)
        assertEquals(R.id.nav_activities, navView.checkedItem!!.itemId)
        // A later resume keeps what the user picked since, so the restored item can be picked again.
        activity.select(R.id.nav_map)
        waitFor { activity.screen() is MapFragment }
        controller.pause().resume()
        activity.select(R.id.nav_activities)
        waitFor { activity.screen() is ActivitiesFragment }
    }

    @Test
    fun pickingAnEventInTheChooserMakesItCurrentAndRefreshesTheScreen() {
        val location = """{"eventId": 1, "lat": 0, "lon": 0, "typeId": 1, "order": 1, "locationId": 1}"""
        // One activity for each event. While event 1 is current, only "Ski" is listed.
        serve("activities", """[
            {"eventId": 1, "location": $location, "order": 1, "start": 0, "end": 0, "day": 0, "name": "Ski", "activityId": 1},
            {"eventId": 2, "location": $location, "order": 1, "start": 0, "end": 0, "day": 0, "name": "Climb", "activityId": 2}]""")
        val activity = laterRun()
        activity.select(R.id.nav_activities)
        waitFor { activity.screen() is ActivitiesFragment }
        val screen = activity.screen() as ActivitiesFragment
        // The list is set once the first load is in.
        val shown = { runCatching { screen.activities.map { it.name } }.getOrNull() }
        waitFor { shown() == listOf("Ski") }

        activity.select(R.id.nav_events)
        val chooser = waitForNewDialog(null)
        val list = chooser.listView
        // Builds each row's view to read the event names the chooser shows.
        val names = (0 until list.adapter.count).map {
            list.adapter.getView(it, null, list).findViewById<TextView>(R.id.eventName).text
        }
        assertEquals(listOf("Winter Fest", "Summer Fest"), names)

        // Position 1 is "Summer Fest", which is event 2.
        list.performItemClick(null, 1, 1)
        assertEquals(2L, activity.userPreferences.getCurrentEvent())
        assertEquals("Brasov", header(activity))
        // The open activities screen reloads for event 2 and lists only "Climb".
        waitFor { shown() == listOf("Climb") }
        assertFalse(chooser.isShowing)
    }

    @Test
    fun topicDialogUnsubscribesAndResubscribesAnEvent() {
        val activity = laterRun()
        val messaging = FirebaseMessaging.getInstance()
        // Subscribing before the dialog opens makes the first item, event 1, show as checked.
        messaging.subscribeToTopic("1")
        activity.select(R.id.nav_subscribe_notifications)
        val list = waitForNewDialog(null).listView
        assertTrue(list.isItemChecked(0))

        // The first tap unsubscribes event 1 both in messaging and in the preferences.
        list.performItemClick(null, 0, 0)
        assertFalse(messaging.subscribedTopics.contains("1"))
        assertFalse(activity.userPreferences.isUserSubscribedToEvent("1"))

        // A second tap on the same item subscribes event 1 again in both places.
        list.performItemClick(null, 0, 0)
        assertTrue(messaging.subscribedTopics.contains("1"))
        assertTrue(activity.userPreferences.isUserSubscribedToEvent("1"))
    }
}
