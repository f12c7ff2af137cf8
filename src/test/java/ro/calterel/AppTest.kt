package ro.calterel

import android.os.Looper
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apiserver.ApiServer
import java.nio.file.Files
import java.nio.file.Path
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ro.calterel.repository.datamodel.CalteRelDatabase

/**
 * Base of the app's tests: the app as the manifest starts it, against the API stand-in on a free
 * loopback port that serves the JSON each test writes.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: ApiServer
    val dataDir: Path = Files.createTempDirectory("api")

    @Before
    fun startServer() {
        server = ApiServer.start(0, dataDir)
        System.setProperty("calterel.api.url", server.url())
        for (name in listOf("scheduleObjects", "notifications", "activities", "mapLocations", "eventlist", "locationtypes")) {
            serve(name, "[]")
        }
    }

    @After
    fun stopServer() {
        server.stop()
        // The database is a process-wide singleton; each test starts with a new one.
        val field = CalteRelDatabase::class.java.getDeclaredField("INSTANCE")
        field.isAccessible = true
        (field.get(null) as CalteRelDatabase?)?.close()
        field.set(null, null)
    }

    fun serve(collection: String, json: String) {
        Files.write(dataDir.resolve("$collection.json"), json.toByteArray())
    }

    /**
     * Runs the main looper until the condition holds, while io threads finish their work.
     */
    fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }

    /**
     * A pull to refresh: the spinner shows, then the fragment's listener runs (Robolectric never
     * ends the spinner's animation, which would call it). False, so it can repeat in waitFor.
     */
    fun pull(swipe: SwipeRefreshLayout): Boolean {
        swipe.isRefreshing = true
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
        listener.isAccessible = true
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        return false
    }

    companion object {
        const val EVENTS = """[
            {"eventId": 1, "lat": 46.77, "lon": 23.62, "zoom": 15, "name": "Winter Fest", "location": "Cluj", "startDate": 1797411600, "endDate": 1797584400, "imageUrl": "x"},
            {"eventId": 2, "lat": 45.64, "lon": 25.58, "zoom": 16, "name": "Summer Fest", "location": "Brasov", "startDate": 1800435600, "endDate": 1800608400, "imageUrl": "y"}]"""
    }
}
