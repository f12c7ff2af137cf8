/*
 * Checks the notifications area of MainActivity. There is one tab per served event, and each page
 * lists that event's notifications newest first. A tap opens NotificationDetailsActivity, or shows
 * a toast when there is nothing to show, and the tests also cover pull-to-refresh and the
 * remembered tab. page() makes a pager page's RecyclerView bind its rows by measuring it and
 * laying it out at 480 by 800, and titles() reads the title of each bound row. Details are also
 * opened directly from an Intent carrying a notificationId, to test lookup by id.
 */
package ro.calterel

import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ro.calterel.view.activity.MainActivity
import ro.calterel.view.activity.NotificationDetailsActivity

class NotificationsTest : AppTest() {

    /**
     * The list of the pager's page at the position, laid out so its rows are bound.
     */
    private fun page(activity: MainActivity, position: Int): RecyclerView {
        val pager = activity.findViewById<ViewPager>(R.id.notifViewPager)
        // instantiateItem returns the fragment for that position, so its view can be reached
        // without swiping to the page.
        val fragment = pager.adapter!!.instantiateItem(pager, position) as Fragment
        val list = fragment.view!!.findViewById<RecyclerView>(R.id.notificationsList)
        // A RecyclerView creates no rows until it is laid out; without this step childCount would
        // be 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        return list
    }

    private fun titles(list: RecyclerView) =
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.notificationTitle).text.toString() }

    /**
     * What the user's pull does: the spinner shows and the screen's refresh listener runs. False,
     * so that a waitFor condition can pull.
     */
    private fun openMain(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Two tabs means that both served events have arrived.
        waitFor { activity.findViewById<TabLayout>(R.id.notifTabLayout).tabCount == 2 }
        return activity
    }

    private fun openDetails(intent: Intent) =
            Robolectric.buildActivity(NotificationDetailsActivity::class.java, intent).setup().get()

    @Test
    fun aTabPerEventListsItsNotificationsNewestFirstAndATapOpensTheDetails() {
        serve("eventlist", EVENTS)
        serve("notifications", NOTIFICATIONS)
        val activity = openMain()
        val tabs = activity.findViewById<TabLayout>(R.id.notifTabLayout)
        assertEquals(listOf("Cluj", "Brasov"), (0..1).map { tabs.getTabAt(it)!!.text })
        val first = page(activity, 0)
        // Snow tonight is dated 86400 s after Gates open, so it is listed first.
        assertEquals(listOf("Snow tonight", "Gates open"), titles(first))
        assertEquals(listOf("Tickets"), titles(page(activity, 1)))

        // Row 1 is Gates open, which has a description.
        first.getChildAt(1).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(NotificationDetailsActivity::class.java.name, started.component!!.className)
        val details = openDetails(started)
        assertEquals("Gates open", details.title.toString())
        val content = shadowOf(details.findViewById<WebView>(R.id.notificationDetailsWebView)).lastLoadDataWithBaseURL
        // The description reaches the web view exactly as served, including the markup and the %
        // and # signs.
        assertEquals("<b>Come in</b> at 8:00, 100% #1", content.data)

        // No description: a toast instead of the details.
        first.getChildAt(0).performClick()
        // Row 0 was Snow tonight, whose description is empty, so no activity was started.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(activity.getString(R.string.no_details_message), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pullToRefreshReloadsAndTheChosenTabIsRemembered() {
        serve("eventlist", EVENTS)
        serve("notifications", NOTIFICATIONS)
        val activity = openMain()
        val tabs = activity.findViewById<TabLayout>(R.id.notifTabLayout)
        val pager = activity.findViewById<ViewPager>(R.id.notifViewPager)
        tabs.getTabAt(1)!!.select()
        assertEquals(1, pager.currentItem)
        // The chosen tab is saved to the preferences as soon as it is selected.
        assertEquals(1, activity.userPreferences.notificationsTab)

        // NOTIFICATIONS contains a single ], its closing bracket, so the replace appends a fourth
        // notification for event 1, dated 86400 s after Snow tonight and therefore listed first.
        serve("notifications", NOTIFICATIONS.replace("]", """,
            {"eventId": 1, "title": "Fresh snow", "description": "", "date": 1797584400, "notifId": 4}]"""))
        // A pull shows what Room holds while the API's list replaces it, so pull until it shows.
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
        // While the list is refreshing the condition is false. Once refreshing stops, either the
        // fresh title is first or pull() starts another pull and returns false, so the wait goes
        // on.
        waitFor { !swipe.isRefreshing && ("Fresh snow" == titles(page(activity, 0)).first() || pull(swipe)) }
        // The reload leaves the chosen tab where it was.
        assertEquals(1, tabs.selectedTabPosition)
        assertEquals(1, pager.currentItem)
        assertEquals(1, activity.userPreferences.notificationsTab)

        // A newly built MainActivity opens on the saved tab 1.
        assertEquals(1, openMain().findViewById<ViewPager>(R.id.notifViewPager).currentItem)
    }

    @Test
    fun detailsByIdComeFromRoomElseFromTheListAndCloseWhenAbsent() {
        // Only the notifications list is served here; no event list is served.
        serve("notifications", NOTIFICATIONS)
        // Room is empty: the id is not found there, and the list (from the API) has it.
        val fromList = openDetails(Intent().putExtra("notificationId", 3))
        waitFor { fromList.title.toString() == "Tickets" }
        val byId = openDetails(Intent().putExtra("notificationId", 1))
        waitFor { byId.title.toString() == "Gates open" }
        // Id 9 is neither in Room nor in the list, so the activity finishes.
        val absent = openDetails(Intent().putExtra("notificationId", 9))
        waitFor { absent.isFinishing }
    }

    companion object {
        /**
         * Two notifications for event 1 and one for event 2; Snow tonight has an empty
         * description, and the dates are in seconds.
         */
        const val NOTIFICATIONS = """[
            {"eventId": 1, "title": "Gates open", "description": "<b>Come in</b> at 8:00, 100% #1", "date": 1797411600, "notifId": 1},
            {"eventId": 1, "title": "Snow tonight", "description": "", "date": 1797498000, "notifId": 2},
            {"eventId": 2, "title": "Tickets", "description": "On sale", "date": 1800435600, "notifId": 3}]"""
    }
}
