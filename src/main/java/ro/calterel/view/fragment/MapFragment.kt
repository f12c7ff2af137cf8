/*
 * Shows a map of locations for the current event inside a MapView, whose lifecycle the fragment
 * forwards step by step. When the map is ready, the camera moves to the event and the locations
 * are loaded, followed by their types. Only then does the first draw run. Every redraw goes
 * through showLocationsOnMap, which rebuilds all pins from the two cached lists. The search box
 * and the filter dialog both trigger redraws, and each pin's icon arrives later through Glide. The
 * my-location layer is turned on only after fine-location permission is granted. Tapping a pin's
 * info window hands its coordinates to the Google Maps app for navigation.
 */
package ro.calterel.view.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.SearchView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_map.*

import ro.calterel.R
import ro.calterel.dependencies.Injector
import ro.calterel.repository.model.Location
import ro.calterel.repository.model.MapLocationType
import ro.calterel.util.GlideApp
import ro.calterel.util.LogContentViewUtils
import ro.calterel.util.defaultSchedulers
import ro.calterel.util.UserPreferences
import ro.calterel.view.fragment.base.RxFragment
import ro.calterel.viewmodel.EventsViewModel
import ro.calterel.viewmodel.MapLocationTypeViewModel
import ro.calterel.viewmodel.MapViewModel

/**
 * getMapAsync in onViewCreated passes this fragment as the callback, so onMapReady is where all
 * map work starts.
 */
class MapFragment : RxFragment(), OnMapReadyCallback {

    @Inject
    lateinit var mapViewModel: MapViewModel

    @Inject
    lateinit var mapLocationTypeViewModel: MapLocationTypeViewModel

    @Inject
    lateinit var eventsViewModel: EventsViewModel

    @Inject
    lateinit var logger: LogContentViewUtils

    @Inject
    lateinit var locationManager: LocationManager

    @Inject
    lateinit var userPreferences: UserPreferences

    /**
     * Assigned only in onMapReady; setupGoogleMap checks isInitialized before touching it.
     */
    private lateinit var googleMap: GoogleMap

    private var actionBarSearchView: SearchView? = null
    /**
     * Markers currently on the map, emptied and refilled by each redraw.
     */
    private val markers: MutableList<Marker?> = mutableListOf()

    /**
     * Each location's typeId is looked up in locationTypes with first, so a location whose type is
     * missing from that list makes the redraw throw NoSuchElementException.
     */
    private var locations: List<Location> = listOf()
    private var locationTypes: List<MapLocationType> = listOf()

    /**
     * Location to open on the first draw; reset after the camera moves there, so later search or
     * filter redraws leave the camera alone.
     */
    private var selectedLocationId: Int = NO_LOCATION_SELECTED

    /**
     * Created without a looper, so it posts to the looper of the thread that constructs the
     * fragment; it is used to delay search redraws.
     */
    private val handler: Handler = Handler()

    companion object {
        // The id travels in the arguments bundle so it survives fragment recreation; onCreate
        // reads it back.
        fun newInstance(locationId: Int): MapFragment {
            val mapFragment = MapFragment()
            val bundle = Bundle().apply {
                putInt(LOCATION_ID_KEY, locationId)
            }
            mapFragment.arguments = bundle

            return mapFragment
        }

        private const val LOCATION_PERMISSION_REQUEST_CODE = 975
        private const val GOOGLE_MAPS_PACKAGE = "com.google.android.apps.maps"
        // Coordinates are appended as "lat,lon" when a pin's info window is tapped.
        private const val NAVIGATION_COORDINATES = "google.navigation:q="
        private const val NO_LOCATION_SELECTED = -1
        private const val LOCATION_ID_KEY = "mf.location.key"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, because logger is used at the end of this method.
        Injector.get().inject(this)
        activity?.title = getString(R.string.map)
        setHasOptionsMenu(true)

        if (arguments != null) {
            // Bundle.getInt returns 0 when the key is absent, so the NO_LOCATION_SELECTED fallback
            // only applies when arguments is null.
            selectedLocationId = arguments?.getInt(LOCATION_ID_KEY) ?: NO_LOCATION_SELECTED
        }

        logger.logContentView(LogContentViewUtils.MAP_CONTENT_VIEW)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_map, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The MapView needs onCreate with the saved state before getMapAsync; onMapReady then runs
        // later, asynchronously.
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync(this)

        // The loading indicator is dismissed in loadLocationsFromDB's success or error callback.
        if (isGooglePlayServicesAvailable()) {
            showLoading()
        }
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onStop() {
        super.onStop()
        mapView.onStop()
        mapViewModel.onStop()
        mapLocationTypeViewModel.onStop()
        eventsViewModel.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A redraw still waiting for typing to pause has no screen left to draw on.
        handler.removeCallbacksAndMessages(null)
        // Kotlin synthetic view properties return null once the fragment's view is gone, so the
        // map is destroyed here, with its view.
        if (mapView != null) {
            mapView.onDestroy()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The map's own state goes into the same bundle and comes back through mapView.onCreate in
        // onViewCreated.
        mapView.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun onMapReady(map: GoogleMap) {
        // This initializes the maps library so that BitmapDescriptorFactory can build pin icons
        // later.
        MapsInitializer.initialize(context)
        googleMap = map

        eventsViewModel.getEventsFromDB()
            .defaultSchedulers()
            .subscribe({ events ->
                val currentEvent = events.first { it.eventId == userPreferences.getCurrentEvent() }
                val location = LatLng(currentEvent.lat, currentEvent.lon)
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(location))
                // The second update changes only the zoom, so the target set just before is kept.
                googleMap.moveCamera(CameraUpdateFactory.zoomTo(currentEvent.zoom.toFloat()))
            },
            {
                it.printStackTrace()
            }).let { subscribe(it) }

        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        // Either enables the location layer now or asks for permission, in which case
        // onRequestPermissionsResult finishes the setup.
        checkLocationPermission()
        // Starts the chain: locations, then types, then the first draw.
        loadLocationsFromDB()
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater?.inflate(R.menu.map, menu)
        actionBarSearchView = menu?.findItem(R.id.searchPin)?.actionView as SearchView

        customizeSearchView()

        actionBarSearchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean = false
            override fun onQueryTextChange(query: String): Boolean {
                // Redraw the pins only once typing pauses
                handler.removeCallbacksAndMessages(null)
                // Clearing every pending callback first means only the last query within 500 ms is
                // drawn. For example, typing "a" and then "b" 200 ms apart draws once, for "ab".
                // Names are lowercased before matching, so the query is lowercased too.
                handler.postDelayed({ showLocationsOnMap(query.toLowerCase()) }, 500)
                // Returning false leaves the SearchView's default handling in place.
                return false
            }
        })

        // Lets the search field stretch across the whole action bar.
        actionBarSearchView?.maxWidth = Int.MAX_VALUE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.filter_pins -> {
                showFiltersDialog()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun customizeSearchView() {
        // Relies on onCreateOptionsMenu having already set actionBarSearchView. search_button is
        // the SearchView's own icon view.
        val searchButton = actionBarSearchView!!.findViewById<ImageView>(R.id.search_button)
        searchButton.setImageResource(R.drawable.ic_search)
    }

    /**
     * Types are only requested after locations arrive, so the first draw sees both lists filled.
     * The loading indicator is hidden on success and on failure alike.
     */
    private fun loadLocationsFromDB() {
        mapViewModel.getMapLocationsFromDB()
            .defaultSchedulers()
            .subscribe({ locations ->
                dismissLoading()
                this.locations = locations
                loadLocationTypesFromDB()
            },
            {
                dismissLoading()
            }).let { subscribe(it) }
    }

    private fun loadLocationTypesFromDB() {
        mapLocationTypeViewModel.getMapLocationTypesFromDB()
            .defaultSchedulers()
            .subscribe({ mapLocationTypes ->
                locationTypes = mapLocationTypes
                // The first draw uses the default empty search, which matches every non-null name.
                showLocationsOnMap()
            },
            {
                it.printStackTrace()
            }).let { subscribe(it) }
    }

    /**
     * Every call starts from scratch: it removes all pins, then re-adds one for each location
     * whose type is checked and whose name contains searchString.
     */
    internal fun showLocationsOnMap(searchString: String = "") {
        markers.forEach {
            it?.remove()
        }
        markers.clear()
        // clear also removes anything else drawn on the map, not only the markers tracked in the
        // list.
        googleMap.clear()

        // The size is in pixels, so Glide scales each icon bitmap to a square of that size.
        val pinSize = resources.getDimensionPixelSize(R.dimen.map_pin_size)

        val displayedLocations = locations.filter { location ->
            locationTypes.first { location.typeId == it.typeId }.isChecked
        }.filter {
            // A location with a null name never matches, even for an empty search; a non-null name
            // always contains "".
            it.name?.toLowerCase()?.contains(searchString) ?: false
        }

        var mustShowLocation = false

        for (location in displayedLocations) {
            val marker = googleMap.addMarker(
                MarkerOptions()
                    .position(LatLng(location.lat, location.lon))
                    .title(location.name)
                    .snippet(location.detail)
            )
            // The load is asynchronous and tied to this fragment's lifecycle. Each marker keeps
            // the default icon until its bitmap is ready.
            GlideApp.with(this)
                .asBitmap()
                .load(locationTypes.first { it.typeId == location.typeId }.typeImageUrl)
                .apply(RequestOptions().override(pinSize, pinSize))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(mapPin: Bitmap, iconTransition: Transition<in Bitmap>?) {
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(mapPin))
                    }
                })

            markers.add(marker)

            // Runs once per displayed location; each call replaces the previous adapter and
            // listener with identical ones.
            setMarkerDetails()
            // The preselected pin opens its info window; the camera moves to it after the loop.
            if (location.locationId == selectedLocationId) {
                marker.showInfoWindow()
                mustShowLocation = true
            }
        }

        if (mustShowLocation) {
            // This lookup always succeeds, because mustShowLocation is set only after a displayed
            // location matched selectedLocationId.
            val selectedLocation = locations.first { it.locationId == selectedLocationId }
            val latLng = LatLng(selectedLocation.lat, selectedLocation.lon)
            val cameraPosition = CameraPosition.Builder()
                .target(latLng)
                .zoom(14.0f)
                .build()

            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            // Cleared so the jump happens only once.
            selectedLocationId = NO_LOCATION_SELECTED
        }
    }

    private fun setMarkerDetails() {
        googleMap.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
            // getInfoWindow returns null, so the map draws its default frame around this view. The
            // title is always shown, and the snippet row only when it has text.
            override fun getInfoContents(marker: Marker): View {
                val info = LinearLayout(context)
                info.orientation = LinearLayout.VERTICAL

                val title = TextView(context)
                title.setTextColor(Color.BLACK)
                title.gravity = Gravity.CENTER
                title.setTypeface(null, Typeface.BOLD)
                title.text = marker.title
                info.addView(title)

                if (!marker.snippet.isNullOrEmpty()) {
                    val snippet = TextView(context)
                    snippet.setTextColor(Color.GRAY)
                    snippet.text = marker.snippet
                    info.addView(snippet)
                }

                return info
            }

            override fun getInfoWindow(marker: Marker): View? = null
        })

        googleMap.setOnInfoWindowClickListener {
            logger.logContentView(LogContentViewUtils.MAP_PIN_TAPPED)

            val position = it.position

            // For example, a pin at 44.43, 26.1 yields "google.navigation:q=44.43,26.1".
            val navigationUri = Uri.parse(NAVIGATION_COORDINATES + "${position.latitude}," +
                    "${position.longitude}")
            val intent = Intent(Intent.ACTION_VIEW, navigationUri)
            // Pinning the package makes startActivity throw ActivityNotFoundException when that
            // app is not installed.
            intent.`package` = GOOGLE_MAPS_PACKAGE
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // Without the maps app the tap starts nothing.
            }
        }
    }

    private fun showFiltersDialog() {
        // The dialog toggles copies, so closing it without saving leaves locationTypes unchanged.
        // Save then swaps in the copies.
        val selectedLocationTypes = locationTypes.map { it.copy() }
        val locationTypesNames = locationTypes.map { it.typeName }.toTypedArray<CharSequence>()
        // Indexes line up with selectedLocationTypes because all three lists keep locationTypes'
        // order.
        val checkedLocationTypes = locationTypes.map { it.isChecked }.toBooleanArray()

        AlertDialog.Builder(context!!)
            .setTitle(R.string.filter)
            .setMultiChoiceItems(locationTypesNames, checkedLocationTypes) { _, which, isChecked ->
                selectedLocationTypes[which].isChecked = isChecked
            }
            .setPositiveButton(getString(R.string.save_button)) { dialog, _ ->
                locationTypes = selectedLocationTypes.toList()
                showLocationsOnMap()
                dialog.dismiss()
            }
            .setNegativeButton(getString(R.string.reset_filters)) { dialog, _ ->
                locationTypes.forEach { it.isChecked = true }
                showLocationsOnMap()
                dialog.dismiss()
            }
            .show()
    }

    private fun checkLocationPermission() {
        // Called only from onMapReady, so the map is assigned whenever setupGoogleMap runs from
        // here.
        if (ContextCompat.checkSelfPermission(context!!,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                LOCATION_PERMISSION_REQUEST_CODE)
        } else {
            setupGoogleMap()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Setup runs only for this request code with a non-empty result whose fine-location entry
        // is granted; a denial leaves the map without the location layer.
        val permissionRequestSuccessful = requestCode == LOCATION_PERMISSION_REQUEST_CODE &&
                grantResults.isNotEmpty() &&
                grantResults[permissions.indexOf(Manifest.permission.ACCESS_FINE_LOCATION)] ==
                PackageManager.PERMISSION_GRANTED
        if (permissionRequestSuccessful) setupGoogleMap()
    }

    /**
     * Lint is silenced because both callers reach this only when fine-location permission is
     * granted.
     */
    @SuppressLint("MissingPermission")
    private fun setupGoogleMap() {
        // Returns without effect if the map has not been assigned yet.
        if (!::googleMap.isInitialized) return

        googleMap.isMyLocationEnabled = true
        googleMap.uiSettings?.isCompassEnabled = true
        googleMap.uiSettings?.isRotateGesturesEnabled = true
        // Returning true consumes the click, so the camera does not move while location services
        // are off. Returning false keeps the default jump to the user's position.
        googleMap.setOnMyLocationButtonClickListener {
            val locationServiceEnabled = checkLocationServiceEnabled()
            if (!locationServiceEnabled) {
                showEnableLocationServiceDialog()
                return@setOnMyLocationButtonClickListener true
            }
            return@setOnMyLocationButtonClickListener false
        }
    }

    private fun isGooglePlayServicesAvailable(): Boolean {
        // Any result other than SUCCESS counts as unavailable, so no loading indicator is shown.
        val code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity)
        return code == ConnectionResult.SUCCESS
    }

    private fun checkLocationServiceEnabled(): Boolean {
        val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // Either GPS or the network provider is enough for the my-location button to proceed.
        return gpsEnabled || networkEnabled
    }

    private fun showEnableLocationServiceDialog() {
        AlertDialog.Builder(context!!)
            .setMessage(R.string.gps_network_not_enabled)
            .setPositiveButton(getString(R.string.enable_location)) { _, _ ->
                val enableLocationIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivity(enableLocationIntent)
            }
            .show()
    }
}
