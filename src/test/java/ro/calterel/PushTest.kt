/*
 * Passes a data message through CalteRelMessagingService and checks the notification that
 * NotificationBuilderService then posts: its title and texts, and the activities its tap opens.
 * push() runs both services in turn and empties the notification manager afterwards, so each call
 * finds exactly one new notification.
 */
package ro.calterel

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ro.calterel.service.CalteRelMessagingService
import ro.calterel.service.NotificationBuilderService
import ro.calterel.view.activity.MainActivity
import ro.calterel.view.activity.NotificationDetailsActivity

class PushTest : AppTest() {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Hands the message to the messaging service, runs the job it starts and returns the
     * notification that job posts.
     */
    private fun push(vararg data: Pair<String, String>): Notification {
        val message = Intent()
        // The message's fields are carried as the Intent's string extras.
        data.forEach { message.putExtra(it.first, it.second) }
        Robolectric.buildService(CalteRelMessagingService::class.java, message).create().startCommand(0, 1)
        val job = shadowOf(app).nextStartedService
        // The messaging service must start the builder as a service; otherwise the test fails
        // here.
        assertEquals(NotificationBuilderService::class.java.name, job.component!!.className)
        Robolectric.buildService(NotificationBuilderService::class.java, job).create().startCommand(0, 1)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.single()
        // cancelAll empties the manager, so that single() in the next push sees only that push's
        // notification.
        manager.cancelAll()
        return notification
    }

    @Test
    fun aMessageBecomesANotificationThatOpensItsDetailsOverTheMainScreen() {
        val notification = push("gcm.notification.title" to "Gates open", "gcm.notification.body" to "Come in", "notifId" to "7")
        assertEquals("Gates open", shadowOf(notification).contentTitle)
        assertEquals("Come in", shadowOf(notification).contentText)
        assertEquals("Come in", shadowOf(notification).bigText)
        // The tap opens a back stack: MainActivity at the bottom and the details on top.
        val stack = shadowOf(notification.contentIntent).savedIntents
        assertEquals(listOf(MainActivity::class.java.name, NotificationDetailsActivity::class.java.name),
                stack.map { it.component!!.className })
        // notifId arrives as the string "7" and is passed on as the int extra notificationId.
        assertEquals(7, stack[1].getIntExtra("notificationId", 0))
        // A later push does not change where the earlier one leads.
        push("gcm.notification.title" to "Later", "notifId" to "8")
        assertEquals(7, shadowOf(notification.contentIntent).savedIntents[1].getIntExtra("notificationId", 0))

        // Without a notifId, the tap opens MainActivity alone, through a single activity intent.
        val withoutId = push("gcm.notification.title" to "News", "gcm.notification.body" to "Hello")
        assertEquals("News", shadowOf(withoutId).contentTitle)
        val tap = shadowOf(withoutId.contentIntent)
        assertTrue(tap.isActivityIntent)
        assertEquals(MainActivity::class.java.name, tap.savedIntent.component!!.className)
    }
}
