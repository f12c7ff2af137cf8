/*
 * Checks the schedule screen of MainActivity: one tab per day of the current event, each day's
 * page listing its locations in their order with their items and start hours, and the today item
 * choosing a tab. openSchedule() stores the current event, opens the schedule from the drawer and
 * commits the fragment. selectedPage() selects a tab, waits for the pager to follow, and lays out
 * that page so that its views exist. Served data arrives asynchronously, so the tests wait on the
 * tab count before reading any page.
 */
package ro.calterel

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.preference.PreferenceManager
import android.support.design.widget.NavigationView
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ro.calterel.util.UserPreferences
import ro.calterel.view.activity.MainActivity
import ro.calterel.view.fragment.ScheduleFragment

class ScheduleTest : AppTest() {

    /**
     * A later run with the given current event, on the schedule picked in the drawer.
     */
    private fun openSchedule(currentEvent: Long): MainActivity {
        // Written before buildActivity, so the activity starts as a repeat run of the app on that
        // event.
        val preferences = UserPreferences(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()))
        preferences.disableAppFirstRun()
        preferences.setCurrentEvent(currentEvent)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(R.id.nav_schedule, 0)
        // The screen is in place; what it loads comes in once the main looper runs.
        activity.supportFragmentManager.executePendingTransactions()
        return activity
    }

    private fun selectedPage(tabs: TabLayout, tab: Int, pager: ViewPager): View {
        tabs.getTabAt(tab)!!.select()
        waitFor { pager.currentItem == tab }
        // instantiateItem returns the fragment for that position; measuring and laying it out at
        // 480 by 800 makes its list children exist.
        val page = (pager.adapter!!.instantiateItem(pager, tab) as Fragment).view!!
        page.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        page.layout(0, 0, 480, 800)
        return page
    }

    @Test
    fun aTabPerDayOfTheEventListsThatDaysLocationsWithTheirEventsAndHours() {
        val main = """{"name": "Main Stage", "color": "#3F51B5", "order": 1, "locationId": 1}"""
        val club = """{"name": "Club Stage", "color": "#E91E63", "order": 2, "locationId": 2}"""
        // Every item uses the same day value, so all of them fall on the first tab; end is always
        // "0".
        fun item(id: Int, eventId: Int, location: String, start: Long, name: String) =
                """{"eventId": $eventId, "location": $location, "start": "$start", "end": "0", "day": "1797418800", "name": "$name", "scheduleId": $id}"""
        serve("eventlist", EVENTS)
        // All on the first day (16/12/2026); the club stage comes first but is ordered second.
        serve("scheduleObjects", "[" + listOf(
                item(1, 1, club, 1797451200, "DJ Frost"),
                item(2, 1, main, 1797444000, "The Snowmen"),
                item(3, 1, main, 1797447600, "Encore"),
                item(4, 2, main, 1797440400, "Other event")).joinToString() + "]")
        // Event 1 is current, so item 4, which belongs to event 2, must not appear.
        val activity = openSchedule(1)
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        // Three tabs, one for each day of event 1 as given in EVENTS.
        waitFor { tabs.tabCount == 3 }
        assertEquals(listOf("mie.", "joi", "vin."), (0..2).map { tabs.getTabAt(it)!!.text.toString() })

        val firstDay = selectedPage(tabs, 0, pager).findViewById<ViewGroup>(R.id.dailyScheduleList)
        // Hours in Paris time (UTC+1 in December).
        assertEquals(listOf("Main Stage", "19:00", "The Snowmen", "20:00", "Encore", "Club Stage", "21:00", "DJ Frost"), texts(firstDay))
        // Header rows are the children whose id is locationName; their backgrounds carry each
        // location's served color.
        val headers = (0 until firstDay.childCount).map { firstDay.getChildAt(it) }.filter { it.id == R.id.locationName }
        assertEquals(listOf(Color.parseColor("#3F51B5"), Color.parseColor("#E91E63")), headers.map { (it.background as ColorDrawable).color })

        val secondDay = selectedPage(tabs, 1, pager)
        // The second day has no items, so the empty text shows and the list is gone.
        assertEquals(View.VISIBLE, secondDay.findViewById<View>(R.id.noEventsTextView).visibility)
        assertEquals(View.GONE, secondDay.findViewById<View>(R.id.dailyScheduleList).visibility)
    }

    @Test
    fun anEventWithASingleItemShowsIt() {
        serve("eventlist", EVENTS)
        // This location has no color field.
        serve("scheduleObjects", """[{"eventId": 1, "location": {"name": "Main Stage", "order": 1, "locationId": 1},
            "start": "1797444000", "end": "0", "day": "1797418800", "name": "Solo", "scheduleId": 1}]""")
        val activity = openSchedule(1)
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        waitFor { tabs.tabCount == 3 }
        val firstDay = selectedPage(tabs, 0, activity.findViewById(R.id.viewPager))
        // A single item still gets its location header and its hour before its name.
        assertEquals(listOf("Main Stage", "19:00", "Solo"), texts(firstDay.findViewById(R.id.dailyScheduleList)))
    }

    @Test
    fun theScheduleOpensAndTheTodayItemGoesOnTodayForARunningEventElseOnTheFirstOrLastDay() {
        // now is in seconds, like the startDate and endDate fields.
        val now = System.currentTimeMillis() / 1000
        val day = 86400
        fun event(id: Int, start: Long, end: Long) =
                """{"eventId": $id, "lat": 1, "lon": 1, "zoom": 1, "name": "E$id", "location": "L$id", "startDate": $start, "endDate": $end, "imageUrl": "x"}"""
        // Each event spans two days from start to end, giving three day tabs: event 1 runs around
        // today, event 2 ended eight days ago, and event 3 starts in eight days.
        serve("eventlist", "[${event(1, now - day, now + day)}, ${event(2, now - 10 * day, now - 8 * day)}, ${event(3, now + 8 * day, now + 10 * day)}]")
        val activity = openSchedule(1)
        // Today before the days are in does nothing.
        shadowOf(activity).clickMenuItem(R.id.todayMenu)
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        // The fragment is needed so that refreshAdapter can be called after the current event is
        // switched.
        val schedule = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as ScheduleFragment
        // Running: today is the middle day; past: the last day; future: the first day.
        for ((event, expected) in listOf(1L to 1, 2L to 2, 3L to 0)) {
            // Event 1 is already loaded; events 2 and 3 are switched to through the preferences
            // followed by a refreshAdapter call.
            if (event != 1L) {
                activity.userPreferences.setCurrentEvent(event)
                schedule.refreshAdapter()
            }
            waitFor { tabs.tabCount == 3 }
            assertEquals(expected, tabs.selectedTabPosition)
            // Another tab is selected first: (expected + 1) % 3 gives 2, 0 and 1 for expected 1, 2
            // and 0, so the today item has to move the pager back.
            tabs.getTabAt((expected + 1) % 3)!!.select()
            shadowOf(activity).clickMenuItem(R.id.todayMenu)
            assertEquals(expected, tabs.selectedTabPosition)
            assertEquals(expected, pager.currentItem)
        }
    }
}
