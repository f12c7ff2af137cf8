/*
 * Hosts a navigation drawer that swaps fragments in a single container and opens two dialogs: one
 * picks the current event and the other picks which events' push topics to follow. onCreate
 * injects dependencies, shows a loading indicator and wires the drawer. It then either installs
 * the notifications fragment fresh or restores the fragment tag and checked item from saved state,
 * and finally loads events from the database. On first run the first event becomes current, every
 * event's topic is subscribed and the event chooser is shown. checkedMenuId and previousMenuItemId
 * are shared by drawer selection, both dialogs and state saving, because the dialog entries check
 * a drawer item without changing the fragment.
 */
package ro.calterel.view.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.NavigationView
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.google.firebase.messaging.FirebaseMessaging
import javax.inject.Inject
import ro.calterel.R
import ro.calterel.dependencies.Injector
import ro.calterel.repository.model.Event
import ro.calterel.service.NotificationKeys
import ro.calterel.util.UserPreferences
import ro.calterel.util.defaultSchedulers
import ro.calterel.util.getFragmentByTag
import ro.calterel.util.replaceFragment
import ro.calterel.view.adapter.EventsListAdapter
import ro.calterel.view.fragment.ActivitiesFragment
import ro.calterel.view.fragment.LocationNavigation
import ro.calterel.view.fragment.MapFragment
import ro.calterel.view.fragment.NotificationsFragment
import ro.calterel.view.fragment.NotificationsTabFragment
import ro.calterel.view.fragment.ScheduleFragment
import ro.calterel.view.fragment.base.RxFragment
import ro.calterel.viewmodel.EventsViewModel

class MainActivity: RxActivity(), NavigationView.OnNavigationItemSelectedListener, LocationNavigation {

    //region Companion

    companion object {
        /**
         * Tags are passed to replaceFragment so that, after recreation, getFragmentByTag can find
         * the showing fragment again.
         */
        private const val SCHEDULE_FRAGMENT_TAG = "scheduleFragment"
        private const val ACTIVITIES_FRAGMENT_TAG = "activitiesFragment"
        private const val MAP_FRAGMENT_TAG = "mapFragment"
        private const val NOTIFICATIONS_FRAGMENT_TAG = "notificationsFragment"
        /**
         * Bundle keys used by onSaveInstanceState and read back in onCreate.
         */
        private const val CURRENT_FRAGMENT_KEY = "currentFragmentKey"
        private const val CURRENT_DRAWER_ITEM_KEY = "currentDrawerItemKey"
    }

    //endregion

    //region Properties

    @Inject
    lateinit var eventsViewModel: EventsViewModel

    @Inject
    lateinit var userPreferences: UserPreferences

    /**
     * Drawer item currently checked. It stays -1 until onCreate sets it on a fresh start or
     * onResume applies a restored value.
     */
    private var checkedMenuId = -1
    /**
     * Item checked before the latest drawer selection. The dialogs restore it when they close,
     * since the events and subscribe entries show no fragment. It starts at notifications to match
     * the fresh-start default.
     */
    private var previousMenuItemId = R.id.nav_notifications
    private lateinit var currentFragment: RxFragment
    private lateinit var currentFragmentTag: String
    /**
     * Drawer item restored from saved state. It is held here until onResume checks it in the
     * NavigationView.
     */
    private var savedMenuItemId: Int? = null
    /**
     * Header of the navigation drawer, which carries the current event's location label.
     */
    private lateinit var headView: View
    private val firebaseMessaging = FirebaseMessaging.getInstance()

    /**
     * Last list given to a dialog builder. The click handlers index into it by position, so it
     * must match the items of the dialog on screen. Both builders overwrite it.
     */
    private var eventsList = emptyList<Event>()
    private var eventsDialog: AlertDialog? = null
    private var notificationsDialog: AlertDialog? = null

    //endregion

    //region Overriden methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        headView = findViewById<NavigationView>(R.id.navView).getHeaderView(0)

        // Injection must come before setupDefaultEventAndNotifications at the end of onCreate,
        // which uses both injected fields.
        Injector.get().inject(this)

        // The indicator is dismissed on the not-first-run path or when the events dialog appears.
        // The error path leaves it, and retry calls showLoading again.
        showLoading()

        val toggle = ActionBarDrawerToggle(
                this,
                findViewById<DrawerLayout>(R.id.drawer_layout),
                findViewById<Toolbar>(R.id.toolbar),
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close)

        findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(toggle)
        toggle.syncState()
        findViewById<NavigationView>(R.id.navView).setNavigationItemSelectedListener(this)

        // On recreation the fragment manager has already re-added the old fragment, so it is
        // looked up by its saved tag instead of being created again.
        if (savedInstanceState == null) {
            findViewById<NavigationView>(R.id.navView).setCheckedItem(R.id.nav_notifications)
            checkedMenuId = R.id.nav_notifications
            currentFragment = NotificationsFragment()
            currentFragmentTag = NOTIFICATIONS_FRAGMENT_TAG
            replaceFragment(R.id.fragmentContainer, currentFragment, false, currentFragmentTag)
            findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)

            // A launch carrying a notification id opens the details screen on top of the default
            // fragment, passing the id under the tab fragment's key. This happens only on a fresh
            // start, not on recreation.
            if (intent.hasExtra(NotificationKeys.NOTIFICATION_ID)) {
                val notificationDetailsIntent = Intent(this, NotificationDetailsActivity::class.java)
                notificationDetailsIntent.putExtra(NotificationsTabFragment.NOTIFICATION_ID, intent?.extras?.getInt(NotificationKeys.NOTIFICATION_ID))
                startActivity(notificationDetailsIntent)
            }
        } else {
            savedMenuItemId = savedInstanceState.getInt(CURRENT_DRAWER_ITEM_KEY, R.id.nav_notifications)
            currentFragmentTag = savedInstanceState.getString(CURRENT_FRAGMENT_KEY) ?: NOTIFICATIONS_FRAGMENT_TAG
            currentFragment = getFragmentByTag(currentFragmentTag) as RxFragment
        }
        // Runs in both branches, so the header label is set again, or first-run setup repeated,
        // after every recreation.
        setupDefaultEventAndNotifications()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        outState?.putString(CURRENT_FRAGMENT_KEY, currentFragmentTag)
        // A dialog entry checked at save time is replaced by the item whose fragment is actually
        // showing. Example: on schedule, tapping events leaves checked = nav_events and previous =
        // nav_schedule, so nav_schedule is saved.
        if (checkedMenuId == R.id.nav_events || checkedMenuId == R.id.nav_subscribe_notifications) {
            outState?.putInt(CURRENT_DRAWER_ITEM_KEY, previousMenuItemId)
        } else {
            outState?.putInt(CURRENT_DRAWER_ITEM_KEY, checkedMenuId)
        }
    }

    override fun onResume() {
        super.onResume()
        val savedMenuItem = savedMenuItemId
        if (savedMenuItem != null) {
            findViewById<NavigationView>(R.id.navView).setCheckedItem(savedMenuItem)
            checkedMenuId = savedMenuItem
            // Applied once; later resumes keep what the user picked since.
            savedMenuItemId = null
        }
    }

    /**
     * Dialogs are cancelled rather than dismissed, so any cancel listener puts the checked drawer
     * item back to previousMenuItemId.
     */
    override fun onStop() {
        super.onStop()
        if (eventsDialog?.isShowing == true) {
            eventsDialog?.cancel()
        }
        if (notificationsDialog?.isShowing == true) {
            notificationsDialog?.cancel()
        }
        eventsViewModel.onStop()
    }

    /**
     * The back key closes an open drawer first. Only a closed drawer lets the activity handle
     * back.
     */
    override fun onBackPressed() {
        if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START)) {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * previousMenuItemId is recorded before anything else, even when the same item is tapped
     * again. In that case both fields end up equal and only the drawer closes.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        previousMenuItemId = checkedMenuId

        if (checkedMenuId == item.itemId) {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
            return true
        }

        selectCurrentFragment(item.itemId)

        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Reached through LocationNavigation. It shows the map at a given location and checks the map
     * item, without updating previousMenuItemId.
     */
    override fun navigateToMapAtLocation(locationId: Int) {
        findViewById<NavigationView>(R.id.navView).setCheckedItem(R.id.nav_map)
        checkedMenuId = R.id.nav_map
        currentFragment = MapFragment.newInstance(locationId)
        currentFragmentTag = MAP_FRAGMENT_TAG
        replaceFragment(
                R.id.fragmentContainer,
                currentFragment,
                false,
                MAP_FRAGMENT_TAG
        )
    }

    //endregion

    //region Private methods

    private fun setupDefaultEventAndNotifications() {
        // An empty list shows the retry dialog. On later runs the label shows the stored current
        // event's location and is left unchanged if that id is not in the list. On first run the
        // events dialog is shown.
        val subscription = eventsViewModel
                .getEventsFromDB()
                .defaultSchedulers()
                .subscribe({
                    if (it.isEmpty()) {
                        showNoEventsLoadedError()
                        return@subscribe
                    }

                    //user preferences were already set, just exit early
                    if (!userPreferences.isAppFirstRun()) {
                        val eventObject = it.find { event ->
                            event.eventId == userPreferences.getCurrentEvent()
                        }
                        eventObject?.location?.let { eventName ->
                            headView.findViewById<TextView>(R.id.menuEventLocationName).text = eventName
                        }
                        dismissLoading()
                        return@subscribe
                    }

                    //first app load, set default event as the first event
                    val defaultEvent = it[0]
                    // First run: the first event in database order becomes the current event.
                    userPreferences.setCurrentEvent(defaultEvent.eventId)
                    headView.findViewById<TextView>(R.id.menuEventLocationName).text = defaultEvent.location

                    //first app load, set all topics from db in firebase
                    it.forEach { event ->
                        userPreferences.setEventSubscription(event.eventId.toString(), true)
                        // Each event id is both stored as subscribed and used as the topic name.
                        // This keeps the subscribe dialog's checkboxes in line with the real
                        // subscriptions.
                        firebaseMessaging.subscribeToTopic(event.eventId.toString())
                    }

                    //show events dialog
                    showEventsDialog()
                },{ t ->
                    t.printStackTrace()
                    // A load failure is treated like an empty list and offers a retry.
                    showNoEventsLoadedError()
                })
        subscribe(subscription)
    }

    /**
     * Events are reloaded from the database instead of reusing eventsList. On error only the stack
     * trace is printed and the loading state is left as it is.
     */
    private fun showEventsDialog() {
        val subscription = eventsViewModel
                .getEventsFromDB()
                .defaultSchedulers()
                .subscribe({
                    eventsDialog = buildEventsDialog(it).create()
                    dismissLoading()
                    eventsDialog?.show()
                },{
                    it.printStackTrace()
                })
        subscribe(subscription)
    }

    /**
     * defaultItemPosition is -1 when the stored event is not in the list, so no item is
     * preselected.
     */
    private fun buildEventsDialog(events: List<Event>): AlertDialog.Builder {
        eventsList = events
        val currentEventId = userPreferences.getCurrentEvent()
        val defaultItemPosition = eventsList.indexOfFirst { event -> event.eventId == currentEventId }
        val eventsListAdapter = EventsListAdapter(this, R.layout.event_list_object, eventsList)
        val alertDialog = AlertDialog.Builder(this, R.style.EventAlertDialogCustom)
                .setTitle(R.string.events_selector_title)
                .setCancelable(false)
                .setSingleChoiceItems(eventsListAdapter,
                        defaultItemPosition,
                        DialogInterface.OnClickListener { dialog, id ->
                            if (eventsList[id].eventId != userPreferences.getCurrentEvent()) {
                                // Only a different event is stored and shown. Any pick, including
                                // the current one, still restores the checked item and dismisses
                                // the dialog.
                                userPreferences.setCurrentEvent(eventsList[id].eventId)
                                findViewById<TextView>(R.id.menuEventLocationName).text = eventsList[id].location
                                // The refresh is skipped when the item checked before opening the
                                // dialog was notifications.
                                if (previousMenuItemId != R.id.nav_notifications) {
                                    refreshCurrentFragment()
                                }
                            }
                            // This runs after refreshCurrentFragment, so it overrides the nav_map
                            // that a map rebuild sets on checkedMenuId.
                            checkedMenuId = previousMenuItemId
                            findViewById<NavigationView>(R.id.navView).setCheckedItem(previousMenuItemId)
                            dialog.dismiss()
                        })

        // On first run the dialog stays non-cancelable, so the user must pick an event. The flag
        // is cleared when the dialog is built, not when an event is chosen, so the next launch
        // takes the not-first-run path either way.
        if (userPreferences.isAppFirstRun()) {
            userPreferences.disableAppFirstRun()
            return alertDialog
        }

        // Later opens allow cancelling, and cancelling only restores the checked drawer item.
        alertDialog.setCancelable(true)
        alertDialog.setOnCancelListener {
            checkedMenuId = previousMenuItemId
            findViewById<NavigationView>(R.id.navView).setCheckedItem(previousMenuItemId)
        }
        return alertDialog
    }

    /**
     * This chooser does not touch the loading indicator, unlike the events chooser.
     */
    private fun showNotificationsDialog() {
        val subscription = eventsViewModel
                .getEventsFromDB()
                .defaultSchedulers()
                .subscribe({
                    notificationsDialog = buildNotificationsDialog(it).create()
                    notificationsDialog?.show()
                }, {
                    it.printStackTrace()
                })
        subscribe(subscription)
    }

    private fun buildNotificationsDialog(events: List<Event>): AlertDialog.Builder {
        eventsList = events
        // Names and checked flags are built in eventsList order, so the index the dialog reports
        // maps straight back to an event.
        val eventsNameList = eventsList.map { it.name }.toTypedArray()
        val selectedEvents = eventsList.map { userPreferences.isUserSubscribedToEvent(it.eventId.toString())}.toBooleanArray()
        return AlertDialog.Builder(this, R.style.NotifAlertDialogCustom)
                .setTitle(R.string.notif_selector_title)
                .setMultiChoiceItems(eventsNameList, selectedEvents, { _, id, isChecked ->
                    userPreferences.setEventSubscription(eventsList[id].eventId.toString(), isChecked)
                    // Each toggle takes effect at once, both in preferences and in topic
                    // subscription. Save only restores the checked item, and cancelling does not
                    // undo toggles.
                    if (isChecked) {
                        firebaseMessaging.subscribeToTopic(eventsList[id].eventId.toString())
                    } else {
                        firebaseMessaging.unsubscribeFromTopic(eventsList[id].eventId.toString())
                    }
                })
                .setPositiveButton(R.string.save_button, { dialog, _ ->
                    checkedMenuId = previousMenuItemId
                    findViewById<NavigationView>(R.id.navView).setCheckedItem(previousMenuItemId)
                    dialog.dismiss()
                })
                .setOnCancelListener {
                    checkedMenuId = previousMenuItemId
                    findViewById<NavigationView>(R.id.navView).setCheckedItem(previousMenuItemId)
                    it.dismiss()
                }
    }

    /**
     * Fragment items create a new fragment instance each time and replace the container's content.
     * Dialog items leave currentFragment and its tag unchanged.
     */
    private fun selectCurrentFragment(menuItemId: Int) {
        when (menuItemId) {
            R.id.nav_schedule -> {
                currentFragment = ScheduleFragment()
                currentFragmentTag = SCHEDULE_FRAGMENT_TAG
                replaceFragment(
                        R.id.fragmentContainer,
                        currentFragment,
                        false,
                        SCHEDULE_FRAGMENT_TAG
                )
            }
            R.id.nav_activities -> {
                currentFragment = ActivitiesFragment()
                currentFragmentTag = ACTIVITIES_FRAGMENT_TAG
                replaceFragment(
                        R.id.fragmentContainer,
                        currentFragment,
                        false,
                        ACTIVITIES_FRAGMENT_TAG)
            }
            R.id.nav_map -> {
                currentFragment = MapFragment()
                currentFragmentTag = MAP_FRAGMENT_TAG
                replaceFragment(
                        R.id.fragmentContainer,
                        currentFragment,
                        false,
                        MAP_FRAGMENT_TAG
                )
            }
            R.id.nav_notifications -> {
                currentFragment = NotificationsFragment()
                currentFragmentTag = NOTIFICATIONS_FRAGMENT_TAG
                replaceFragment(
                        R.id.fragmentContainer,
                        currentFragment,
                        false,
                        NOTIFICATIONS_FRAGMENT_TAG
                )
            }
            R.id.nav_events -> {
                showEventsDialog()
            }
            R.id.nav_subscribe_notifications -> {
                showNotificationsDialog()
            }
        }
        // Set for every id, dialog items included. That is why the dialogs' close handlers reset
        // it and why onSaveInstanceState maps dialog items back.
        checkedMenuId = menuItemId
    }

    /**
     * List fragments refresh in place. The map is rebuilt through selectCurrentFragment with no
     * location id, which also sets checkedMenuId to nav_map.
     */
    private fun refreshCurrentFragment() {
        when(currentFragment) {
            is ActivitiesFragment -> {
                (currentFragment as ActivitiesFragment).refreshAdapter()
            }
            is ScheduleFragment -> {
                (currentFragment as ScheduleFragment).refreshAdapter()
            }
            is MapFragment -> {
               selectCurrentFragment(R.id.nav_map)
            }
            is NotificationsFragment -> {
                (currentFragment as NotificationsFragment).refreshAdapter()
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so retry is the only way out. Retry shows loading and reruns
     * the whole default-event setup.
     */
    private fun showNoEventsLoadedError() {
        AlertDialog.Builder(this, R.style.NotifAlertDialogCustom)
                .setTitle(getString(R.string.poor_connection_dialog_title))
                .setCancelable(false)
                .setMessage(getString(R.string.poor_connection_dialog_message))
                .setPositiveButton(getString(R.string.poor_connection_dialog_retry), {_, _ ->
                    showLoading()
                    setupDefaultEventAndNotifications()
                })
                .show()
    }

    //endregion

}
