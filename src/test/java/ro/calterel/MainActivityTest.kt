package ro.calterel

import android.support.v7.app.AlertDialog
import android.widget.TextView
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import ro.calterel.view.activity.MainActivity

class MainActivityTest : AppTest() {

    @Test
    fun firstRunMakesTheFirstEventCurrentSubscribesTopicsAndOpensTheChooser() {
        serve("eventlist", EVENTS)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertEquals("Cluj", activity.findViewById<TextView>(R.id.menuEventLocationName).text)
        assertEquals(1L, activity.userPreferences.getCurrentEvent())
        assertTrue(FirebaseMessaging.getInstance().subscribedTopics.containsAll(listOf("1", "2")))
    }
}
