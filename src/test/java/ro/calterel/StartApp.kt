/*
 * Runs the app from SplashScreen to the activity it starts, with the API URL taken from a locally
 * started ApiServer, then prints each screen's visible texts and saves a PNG of it. The URL is put
 * in the calterel.api.url system property before any activity is built. show() renders the
 * window's decor view into one bitmap, with any showing dialog drawn centered on top, and
 * printTexts() walks the same view tree.
 */
package ro.calterel

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apiserver.ApiServer
import java.io.File
import java.nio.file.Paths
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ro.calterel.view.activity.SplashScreen

/**
 * Starts the app as a device would, outside the test run (mvn test -Dtest=StartApp): the API
 * stand-in serves the shipped data, SplashScreen goes on to MainActivity, and each screen's texts
 * are printed and its picture saved under target/screenshots/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val server = ApiServer.start(0, Paths.get("stubs/apiserver/data"))
        // The URL is read back from the server after it has started.
        System.setProperty("calterel.api.url", server.url())
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        show(splash, null)
        // 1000 ms of looper time lets the splash start its next activity; that activity's class
        // name is then loaded as a class and built with an empty Intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        val main = Robolectric.buildActivity(Activity::class.java.classLoader!!.loadClass(
                shadowOf(splash).nextStartedActivity.component!!.className) as Class<Activity>, Intent()).setup().get()
        // 300 rounds of 10 ms looper time plus 10 ms of real sleep: the looper runs its posted
        // work, while the sleep gives work off the main thread real time to progress.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        // The latest dialog, if there is one and it is showing, is drawn over the main screen.
        show(main, ShadowDialog.getLatestDialog())
        server.stop()
    }

    private fun show(activity: Activity, dialog: Dialog?) {
        val name = activity.javaClass.simpleName
        println("== $name")
        printTexts(activity.window.decorView)
        val decor = activity.window.decorView
        // The bitmap takes the decor view's laid-out size; the NATIVE graphics mode set on the
        // class is what lets draw() paint real pixels.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        if (dialog != null && dialog.isShowing) {
            println("== dialog over $name")
            val dialogView = dialog.window!!.decorView
            printTexts(dialogView)
            // Centers the dialog: for example, a 400-wide dialog on a 480-wide screen is shifted
            // right by 40.
            canvas.translate((decor.width - dialogView.width) / 2f, (decor.height - dialogView.height) / 2f)
            dialogView.draw(canvas)
        }
        File("target/screenshots").mkdirs()
        // Each file is named after the activity's simple name, so a later run overwrites it.
        File("target/screenshots/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun printTexts(view: View) {
        // An invisible view is skipped together with its whole subtree, even children that are
        // visible themselves.
        if (view.visibility != View.VISIBLE) return
        // Buttons are TextViews too, so their labels are printed as well.
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
