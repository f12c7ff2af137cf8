/*
 * Robolectric tests of the splash screen's launch path, each starting offline. They check that
 * crash reporting is started. They check that a later run, or a first run with a connection, opens
 * MainActivity after one second and passes the notification id on as an int. On a first run
 * without a connection, the no-internet dialog either ends the screen when closed or gives way to
 * MainActivity once a connectivity broadcast finds a network.
 */
package ro.calterel

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.support.v7.app.AlertDialog
import android.widget.TextView
import com.crashlytics.android.Crashlytics
import io.fabric.sdk.android.Fabric
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import java.time.Duration
import ro.calterel.view.activity.MainActivity
import ro.calterel.view.activity.SplashScreen

class LaunchTest : AppTest() {

    private val app = RuntimeEnvironment.getApplication()
    private val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Before
    fun goOffline() {
        // With no active network, NetworkUtil.getConnectivityStatus reports TYPE_NOT_CONNECTED.
        shadowOf(connectivity).setActiveNetworkInfo(null)
    }

    /**
     * Advances the main looper's clock by the given time and runs the delayed posts that fall due
     * within it.
     */
    private fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Null when no dialog was shown or the latest one is not an AlertDialog.
     */
    private fun noInternetDialog() = ShadowDialog.getLatestDialog() as? AlertDialog

    @Test
    fun appStartsCrashReporting() {
        assertTrue(Fabric.getKits().any { it is Crashlytics })
    }

    @Test
    fun splashOpensMainActivityAfterOneSecondForwardingTheNotificationId() {
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // The id arrives as the text "7", and MainActivity must receive it as the int 7.
        val intent = Intent().putExtra("notifId", "7")
        val splash = Robolectric.buildActivity(SplashScreen::class.java, intent).setup().get()
        // Setting up draws a frame, which moves the clock a little.
        idleFor(900)
        assertNull(shadowOf(splash).nextStartedActivity)
        // Together with the earlier 900 ms, this passes the one-second mark, so MainActivity
        // starts only now.
        idleFor(100)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(7, next.getIntExtra("notifId", 0))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun firstRunWithoutConnectionShowsTheDialogAndClosingItEndsTheScreen() {
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        val dialog = noInternetDialog()!!
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.no_internet_message), dialog.findViewById<TextView>(android.R.id.message)!!.text)
        // While the dialog stays open, two seconds pass without the splash screen moving on or
        // finishing.
        idleFor(2000)
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(splash.isFinishing)

        // Closing the dialog runs its onClose, which finishes the splash screen without opening
        // MainActivity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the dismissal that was posted to the main looper.
        idleFor(0)
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun regainedConnectionMovesOnToMainActivity() {
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        val connectivityAction = Intent(ConnectivityManager.CONNECTIVITY_ACTION)
        // The listener registers its receiver on an io thread.
        waitFor { shadowOf(app).hasReceiverForIntent(connectivityAction) }

        // A broadcast that still finds no network changes nothing.
        app.sendBroadcast(connectivityAction)
        idleFor(2000)
        assertNull(shadowOf(splash).nextStartedActivity)

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED))
        // With a mobile network now active, the broadcast starts the one-second countdown.
        app.sendBroadcast(connectivityAction)
        idleFor(999)
        assertNull(shadowOf(splash).nextStartedActivity)
        // MainActivity starts exactly one second after the broadcast, not a millisecond earlier.
        idleFor(1)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun laterRunGoesStraightOnWithoutCheckingTheConnection() {
        // The first-run flag is cleared after create but before start and resume, so the launch
        // check happens in those later steps.
        val controller = Robolectric.buildActivity(SplashScreen::class.java).create()
        controller.get().userPreferences.disableAppFirstRun()
        val splash = controller.start().resume().get()
        // No dialog is shown, because a later run does not look at the connection.
        assertNull(noInternetDialog())
        idleFor(1000)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
