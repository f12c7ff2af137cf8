/*
 * Robolectric tests of the activities screen against the test server. MainActivity opens on event
 * 1 with the activities picked in the drawer. The tests check which activities are listed and how
 * their dates show, the empty state and pull to refresh, and the tap into
 * CompetitionDetailsActivity. They also check that the details screen's result sends MainActivity
 * to the map at the activity's location, and how the details screen builds its period text.
 */
package ro.calterel

import android.app.Activity
import android.content.Intent
import android.preference.PreferenceManager
import android.support.design.widget.NavigationView
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.google.android.gms.maps.MapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import ro.calterel.repository.model.ActivityData
import ro.calterel.repository.model.Location
import ro.calterel.util.UserPreferences
import ro.calterel.view.activity.CompetitionDetailsActivity
import ro.calterel.view.activity.MainActivity
import ro.calterel.view.fragment.ActivitiesFragment
import ro.calterel.view.fragment.MapFragment

class ActivitiesTest : AppTest() {

    /**
     * A later run on event 1, on the activities picked in the drawer.
     */
    private fun openActivities(): MainActivity {
        // The preferences are written before the activity is built, so MainActivity reads them
        // when it is created: the first run is off and event 1 is current.
        val preferences = UserPreferences(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()))
        preferences.disableAppFirstRun()
        preferences.setCurrentEvent(1)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Triggers the drawer item the same way a tap would select it.
        activity.findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(R.id.nav_activities, 0)
        // The fragment swap is committed asynchronously, so the test waits until the container
        // holds the activities screen.
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is ActivitiesFragment }
        return activity
    }

    /**
     * An activity at the info point (location 5); the times are 19:00 and 21:00 in Paris.
     */
    private fun activity(id: Int, eventId: Int, name: String, day: Long, daily: String?) =
            """{"eventId": $eventId, "location": {"eventId": $eventId, "name": "Info Point", "locationId": 5}, "order": $id,
            "daily": ${daily?.let { "\"$it\"" }}, "start": 1797444000, "end": 1797451200, "day": $day, "name": "$name", "detail": "<p>100% fun #$id</p>", "activityId": $id}"""

    /**
     * A RecyclerView has no child rows until it is measured and laid out. A fixed 480 by 800
     * layout makes it bind the rows that fit, which the test expects to be all of them.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun theCurrentEventsActivitiesAreListedAndATapLeadsThroughTheirDetailsToTheMapAtTheirLocation() {
        serve("eventlist", EVENTS)
        // Activity 4 belongs to event 2, so it must not be listed while event 1 is current.
        // Activity 3 has day 0, and activity 2 has a daily text.
        serve("activities", "[" + listOf(
                activity(1, 1, "Snow sculptures", 1797508800, null),
                activity(2, 1, "Mulled wine", 1797508800, "Every day"),
                activity(3, 1, "Fireworks", 0, null),
                activity(4, 2, "Ski lesson", 1797508800, null)).joinToString() + "]")
        // A map location and its type, so that after the details screen returns location 5, the
        // map can show a pin there.
        serve("mapLocations", """[{"eventId": 1, "lat": 46.772, "lon": 23.6233, "typeId": 1, "name": "Info Point", "locationId": 5}]""")
        serve("locationtypes", """[{"typeId": 1, "typeName": "Info", "typeImageUrl": "x"}]""")
        val main = openActivities()
        val list = main.findViewById<RecyclerView>(R.id.activitiesList)
        waitFor { list.adapter!!.itemCount > 0 }
        val rows = rows(list)
        assertEquals(listOf("Snow sculptures", "Mulled wine", "Fireworks"), rows.map { it.findViewById<TextView>(R.id.activityTitle).text.toString() })
        val dates = rows.map { it.findViewById<TextView>(R.id.activityDate) }
        // The first row shows its day as a date, and the second shows its daily text in place of a
        // date.
        assertEquals(listOf("17/12/2026", "Every day"), dates.take(2).map { it.text.toString() })
        // Activity 3 has day 0, so its date view is hidden.
        assertEquals(View.GONE, dates[2].visibility)

        rows[0].performClick()
        // The tap starts the details screen for a result, so the intent is taken from the
        // started-for-result record.
        val started = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(CompetitionDetailsActivity::class.java.name, started.component!!.className)
        assertEquals(1, (started.extras!!["activityData"] as ActivityData).activityId)

        // Builds the details screen from the recorded intent, so it receives the same activityData
        // extra.
        val details = Robolectric.buildActivity(CompetitionDetailsActivity::class.java, started).setup().get()
        // Each screen logs its content view, the details with the activity's id.
        assertEquals(listOf("contentView name=Activities List id=null", "contentView name=Activity Details id=1"),
                ShadowLog.getLogsForTag("Answers").map { it.msg }.takeLast(2))
        // Start and end are 1797451200 − 1797444000 = 7200 seconds apart, which matches the two
        // hours from 19:00 to 21:00.
        assertEquals("19:00 - 21:00   17/12/2026", details.findViewById<TextView>(R.id.activityPeriod).text.toString())
        assertEquals("<p>100% fun #1</p>", shadowOf(details.findViewById<WebView>(R.id.activityDetailsWebView)).lastLoadDataWithBaseURL.data)
        // Tapping the location finishes the details screen with RESULT_OK and the location's id,
        // 5.
        details.findViewById<TextView>(R.id.activityLocation).apply { assertEquals("Info Point", text.toString()) }.performClick()
        assertTrue(details.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(details).resultCode)
        assertEquals(5, shadowOf(details).resultIntent.getIntExtra(CompetitionDetailsActivity.LOCATION_ID_BUNDLE_KEY, -1))

        // Passes the result back to MainActivity by hand. MainActivity then switches to the map
        // and checks the map item in the drawer.
        shadowOf(main).receiveResult(started, shadowOf(details).resultCode, shadowOf(details).resultIntent)
        waitFor { main.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is MapFragment }
        assertEquals(R.id.nav_map, main.findViewById<NavigationView>(R.id.navView).checkedItem!!.itemId)
        // The location's pin shows its info window.
        val map = main.findViewById<MapView>(R.id.mapView)
        // The info window's text appears among the texts of the map's views once the pin is shown.
        waitFor { "Info Point" in texts(map) }
    }

    @Test
    fun withNoActivitiesTheEmptyTextShowsUntilAPullToRefreshLoadsThem() {
        // Activities are not served here, so the test server returns an empty list for them.
        serve("eventlist", EVENTS)
        val main = openActivities()
        val list = main.findViewById<RecyclerView>(R.id.activitiesList)
        val empty = main.findViewById<TextView>(R.id.noActivitiesTextView)
        waitFor { empty.visibility == View.VISIBLE }
        assertEquals(View.GONE, list.visibility)

        // The activity is served only after the empty first load, so only the refresh can pick it
        // up.
        serve("activities", "[${activity(1, 1, "Fireworks", 0, null)}]")
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
        // A pull shows the spinner, then calls the listener the fragment set.
        pull(swipe)
        waitFor { list.visibility == View.VISIBLE }
        assertEquals(View.GONE, empty.visibility)
        assertEquals(1, list.adapter!!.itemCount)
        // The spinner is turned off once the refreshed list has loaded.
        assertFalse(swipe.isRefreshing)
    }

    @Test
    fun detailsShowTheTimeAndDayPartsThatAreSetOrTheDailyTextOrNoPeriod() {
        // Starts the details screen directly with an intent that carries the given period values,
        // and returns its period view.
        fun period(daily: String?, start: Long, end: Long, day: Long): TextView {
            val location = Location(1, 0.0, 0.0, 1, null, null, null, "Info Point", null, null, 0, 5)
            val data = ActivityData(1, location, 0, daily, start, end, day, "Ski", "<p>Skiing</p>", 1)
            val intent = Intent(RuntimeEnvironment.getApplication(), CompetitionDetailsActivity::class.java).putExtra("activityData", data)
            return Robolectric.buildActivity(CompetitionDetailsActivity::class.java, intent).setup().get().findViewById(R.id.activityPeriod)
        }
        // With end and day at 0, only the start time is shown.
        assertEquals("19:00", period(null, 1797444000, 0, 0).text.toString())
        // A daily text replaces the times and the day, even when those are set.
        assertEquals("Every day", period("Every day", 1797444000, 1797451200, 1797508800).text.toString())
        // With nothing set, the period view is hidden.
        assertEquals(View.GONE, period(null, 0, 0, 0).visibility)
    }
}
