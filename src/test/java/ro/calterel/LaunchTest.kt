package ro.calterel

import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import ro.calterel.view.activity.MainActivity
import ro.calterel.view.activity.SplashScreen

class LaunchTest : AppTest() {

    @Test
    fun splashOpensMainActivityAfterOneSecondForwardingTheNotificationId() {
        serve("eventlist", EVENTS)
        val intent = Intent().putExtra("notifId", "7")
        val splash = Robolectric.buildActivity(SplashScreen::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(7, next.getIntExtra("notifId", 0))
    }
}
