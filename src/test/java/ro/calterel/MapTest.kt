/*
 * Drives MainActivity's map screen under Robolectric with served pins and location types for two
 * events, with event 1 current. start() seeds the preferences and builds the activity. openMap()
 * picks the map in the drawer, and map() waits first for the MapFragment and then for drawn
 * markers, so each test gets a GoogleMap whose pins are already in place. The tests then check
 * which pins show, the camera, the info window and its navigation intent, the type filter dialog,
 * the delayed search, and the my-location button with and without the location permission.
 */
package ro.calterel

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper.getMainLooper
import android.preference.PreferenceManager
import android.support.design.widget.NavigationView
import android.support.v7.app.AlertDialog
import android.support.v7.widget.SearchView
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ro.calterel.util.UserPreferences
import ro.calterel.view.activity.MainActivity
import ro.calterel.view.fragment.MapFragment

class MapTest : AppTest() {

    /**
     * A later run on event 1, with two stages and a food court of its own and a stage of event 2.
     */
    private fun start(): MainActivity {
        // Pins 1 to 3 belong to event 1 and pin 6 to event 2, so an assertion that lists only the
        // first three also shows that other events' pins are left out.
        serve("eventlist", EVENTS)
        serve("mapLocations", """[
            {"eventId": 1, "lat": 46.7705, "lon": 23.622, "typeId": 1, "name": "Main Stage", "locationId": 1},
            {"eventId": 1, "lat": 46.7718, "lon": 23.625, "typeId": 1, "name": "Club Stage", "locationId": 2},
            {"eventId": 1, "lat": 46.7709, "lon": 23.6241, "typeId": 2, "name": "Food Court", "detail": "Hot food", "locationId": 3},
            {"eventId": 2, "lat": 45.642, "lon": 25.588, "typeId": 1, "name": "Big Stage", "locationId": 6}]""")
        serve("locationtypes", """[{"typeId": 1, "typeName": "Stage", "typeImageUrl": "x"}, {"typeId": 2, "typeName": "Food", "typeImageUrl": "y"}]""")
        // The preferences are written before buildActivity, because setup() takes the activity
        // through creation, start and resume in one call.
        val preferences = UserPreferences(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()))
        preferences.disableAppFirstRun()
        preferences.setCurrentEvent(1)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun openMap(activity: MainActivity): GoogleMap {
        // Triggering the drawer item by id runs the same handler as a tap on it.
        activity.findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(R.id.nav_map, 0)
        return map(activity)
    }

    /**
     * The map of the map screen, once its pins are drawn.
     */
    private fun map(activity: MainActivity): GoogleMap {
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is MapFragment }
        var map: GoogleMap? = null
        // getMapAsync hands the map over through a callback, so map stays null until that callback
        // has run.
        activity.findViewById<MapView>(R.id.mapView).getMapAsync { map = it }
        // Waiting for markers, not just for the map, means callers get the pins already drawn;
        // map!! below is reached only after this condition has seen a non-null map.
        waitFor { map?.markers?.isNotEmpty() == true }
        return map!!
    }

    private fun names(map: GoogleMap) = map.markers.map { it.title }

    private fun myLocationButton(activity: MainActivity): Button? {
        val mapView = activity.findViewById<MapView>(R.id.mapView)
        // Returns the first visible Button among the MapView's direct children, or null when there
        // is none; the tests treat it as the my-location control and read its text.
        return (0 until mapView.childCount).map { mapView.getChildAt(it) }.filterIsInstance<Button>().firstOrNull { it.visibility == View.VISIBLE }
    }

    @Test
    fun theMapShowsPinsOfTheCurrentEventWithTheCameraOnIt() {
        val activity = start()
        val map = openMap(activity)
        // Big Stage, of event 2, is not among the titles.
        assertEquals(listOf("Main Stage", "Club Stage", "Food Court"), names(map))
        // The camera moves asynchronously, so the zoom is awaited before the target is read; none
        // of the three pins sits at 46.77, 23.62, and the delta of 0.0 demands exact values.
        waitFor { map.cameraPosition.zoom == 15f }
        assertEquals(46.77, map.cameraPosition.target.latitude, 0.0)
        assertEquals(23.62, map.cameraPosition.target.longitude, 0.0)
    }

    @Test
    fun openedAtALocationItsInfoWindowShowsAndAClickOnItStartsNavigation() {
        val activity = start()
        // Location id 3 is the Food Court pin.
        activity.navigateToMapAtLocation(3)
        map(activity)
        val mapView = activity.findViewById<MapView>(R.id.mapView)
        // single() also asserts that exactly one child of the map view shows the Food Court text:
        // the info window.
        val window = (0 until mapView.childCount).map { mapView.getChildAt(it) }.single { "Food Court" in texts(it) }
        // The window shows the pin's name, then its detail field.
        assertEquals(listOf("Food Court", "Hot food"), texts(window))
        window.performClick()
        val navigation = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, navigation.action)
        // The navigation URI carries the pin's own lat and lon, 46.7709 and 23.6241, exactly as
        // served.
        assertEquals("google.navigation:q=46.7709,23.6241", navigation.data.toString())
        assertEquals("com.google.android.apps.maps", navigation.`package`)
        // Without the maps app the tap starts nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        // clearNextStartedActivities drops the intent recorded by the first tap, so the null below
        // can only describe the second tap.
        shadowOf(activity).clearNextStartedActivities()
        window.performClick()
        assertNull(shadowOf(activity).nextStartedActivity)

        // A recreate finds the map at the location under the saved tag.
        activity.recreate()
        // Idling the main looper runs the work queued by recreate; the test passes as long as none
        // of that work throws.
        shadowOf(getMainLooper()).idle()
    }

    @Test
    fun theTypeFilterHidesUncheckedTypesAndResetShowsThemAgain() {
        val activity = start()
        val map = openMap(activity)
        // Opens the filter dialog from the options menu each time it is called and returns the
        // newest dialog.
        fun filter(): AlertDialog {
            shadowOf(activity).clickMenuItem(R.id.filter_pins)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            // The list marks its checked rows as they are laid out.
            shadowOf(getMainLooper()).idle()
            return dialog
        }
        filter().apply {
            // Row 0 is the first served type, Stage; clicking it unchecks it, so after the
            // positive button only the Food type's pin, Food Court, is left.
            listView.performItemClick(null, 0, 0)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        shadowOf(getMainLooper()).idle()
        assertEquals(listOf("Food Court"), names(map))
        filter().apply {
            // On reopening, Stage is still unchecked, so the choice outlives the dialog.
            assertFalse(listView.isItemChecked(0))
            // The negative button resets the filter, and all three pins of event 1 return.
            getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        }
        shadowOf(getMainLooper()).idle()
        assertEquals(listOf("Main Stage", "Club Stage", "Food Court"), names(map))
    }

    @Test
    fun aSearchKeepsThePinsWhoseNameHasTheTextOnceTypingPauses() {
        val activity = start()
        val map = openMap(activity)
        val search = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.searchPin).actionView as SearchView
        // The query is upper case and the pin names are not, so the match ignores case; Food Court
        // contains no "stage".
        search.setQuery("STAGE", false)
        // At 499 ms nothing has changed yet; the redraw lands at exactly 500 ms after the last
        // change to the query.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(499))
        assertEquals(3, map.markers.size)
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(listOf("Main Stage", "Club Stage"), names(map))
        // Leaving the map while typing drops the pending redraw.
        search.setQuery("club", false)
        // The test leaves for the schedule before the 500 ms have passed; idling past that delay
        // must then not fail.
        activity.findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(R.id.nav_schedule, 0)
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    @Test
    fun withThePermissionMyLocationShowsAndWithLocationServicesOffItsClickAsksToTurnThemOn() {
        // The permission is granted and both the GPS and network providers are switched off before
        // start, so the map sees this state from the outset.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        val activity = start()
        openMap(activity)
        // The button exists because the permission is held; its click opens an AlertDialog whose
        // message is the gps_network_not_enabled string.
        myLocationButton(activity)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.gps_network_not_enabled), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun withoutThePermissionItIsRequestedAndGrantingItShowsMyLocation() {
        val activity = start()
        openMap(activity)
        // Without the permission there is no visible button, and opening the map has requested
        // ACCESS_FINE_LOCATION and nothing else.
        assertNull(myLocationButton(activity))
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        // The grant is made in the shadow application before the result is delivered, so any
        // permission check made inside the callback sees it as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The result goes straight to the activity, under the request's own code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals("My location", myLocationButton(activity)!!.text.toString())
    }
}
