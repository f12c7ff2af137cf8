/*
 * Loads notifications and events from the view model and shows them as location-titled tabs over a
 * view pager, or shows an error text if the load fails. onCreate injects and shows loading,
 * onViewCreated installs an empty pager adapter, and onStart wires pull-to-refresh and starts a
 * load. The swipe layout's refreshing flag is shared state: it decides whether old tabs are
 * cleared, whether a tab selection is saved to userPreferences, and it is reset when a load ends.
 */
package ro.calterel.view.fragment

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import javax.inject.Inject

import ro.calterel.R
import ro.calterel.dependencies.Injector
import ro.calterel.repository.model.NotificationsAndEvents
import ro.calterel.util.LogContentViewUtils
import ro.calterel.util.UserPreferences
import ro.calterel.util.defaultSchedulers
import ro.calterel.util.hide
import ro.calterel.util.show
import ro.calterel.view.adapter.NotificationsPagerAdapter
import ro.calterel.view.fragment.base.RxFragment
import ro.calterel.viewmodel.NotificationsViewModel

class NotificationsFragment : RxFragment() {
  @Inject
  lateinit var notificationsViewModel: NotificationsViewModel
  @Inject
  lateinit var userPreferences: UserPreferences

  @Inject
  lateinit var logger: LogContentViewUtils

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    Injector.get().inject(this)
    activity?.setTitle(getString(R.string.notification_title))
    // The loading indicator is dismissed when the first load ends.
    showLoading()
    logger.logContentView(LogContentViewUtils.NOTIFICATIONS_CONTENT_VIEW)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.notifications_fragment, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Starts empty; updateNotifications fills it once data arrives.
    notificationsPagerAdapter = NotificationsPagerAdapter(childFragmentManager,
        emptyList(),
        emptyList())
    requireView().findViewById<ViewPager>(R.id.notifViewPager).adapter = notificationsPagerAdapter
  }

  override fun onStart() {
    super.onStart()
    // Every pull starts a new load through refreshAdapter.
    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).setOnRefreshListener(
        object : SwipeRefreshLayout.OnRefreshListener {
          override fun onRefresh() {
            refreshAdapter()
          }
        }
    )
    // Runs on every start, so returning to the screen loads again.
    refreshAdapter()
  }

  override fun onStop() {
    super.onStop()
    notificationsViewModel.onStop()
  }

  /**
   * Assigned in onViewCreated, which runs before onStart first calls refreshAdapter.
   */
  private lateinit var notificationsPagerAdapter: NotificationsPagerAdapter

  fun refreshAdapter() {
    subscribe(notificationsViewModel
        .getNotificationsAndEvents()
        .defaultSchedulers()
        .subscribe(
            { events: NotificationsAndEvents ->
              dismissLoading()
              // Must run before setupNotifTabLayout: during a refresh it removes the tabs, so the
              // zero-count check there lets them be rebuilt with the new data.
              showNotifications()
              setupNotifTabLayout(events)
            },
            {
              dismissLoading()
              // On failure setupNotifTabLayout is not reached, so the refresh spinner is stopped
              // here instead.
              requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = false
              showErrorScreen()
            }
        ))
  }

  private fun showNotifications() {
    // Without a refresh the existing tabs stay, and setupNotifTabLayout then skips rebuilding.
    if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing) {
      requireView().findViewById<TabLayout>(R.id.notifTabLayout).removeAllTabs()
    }

    requireView().findViewById<TabLayout>(R.id.notifTabLayout).show()
    requireView().findViewById<TextView>(R.id.errorText).hide()
  }

  private fun showErrorScreen() {
    requireView().findViewById<TextView>(R.id.errorText).show()
    requireView().findViewById<TabLayout>(R.id.notifTabLayout).hide()
  }

  private fun setupNotifTabLayout(notificationsAndEvents: NotificationsAndEvents) {
    // Builds only on the first load or after a refresh cleared the tabs; a reload on a later start
    // with tabs present leaves pager and adapter unchanged.
    if (requireView().findViewById<TabLayout>(R.id.notifTabLayout).tabCount == 0) {
      requireView().findViewById<ViewPager>(R.id.notifViewPager).offscreenPageLimit = 1
      // Tabs follow the order of the events list, which is the same list handed to the adapter
      // below.
      for (event in notificationsAndEvents.events) {
        requireView().findViewById<TabLayout>(R.id.notifTabLayout)
            .addTab(requireView().findViewById<TabLayout>(R.id.notifTabLayout).newTab().setText(event.location))
      }

      notificationsPagerAdapter.updateNotifications(notificationsAndEvents.events, notificationsAndEvents.notifications)

      // These two listeners keep the pager and the tabs in step in both directions; those of an
      // earlier build go first.
      requireView().findViewById<ViewPager>(R.id.notifViewPager).clearOnPageChangeListeners()
      requireView().findViewById<TabLayout>(R.id.notifTabLayout).clearOnTabSelectedListeners()
      requireView().findViewById<ViewPager>(R.id.notifViewPager)
          .addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(requireView().findViewById<TabLayout>(R.id.notifTabLayout)))
      requireView().findViewById<TabLayout>(R.id.notifTabLayout).addOnTabSelectedListener(object : TabLayout.ViewPagerOnTabSelectedListener(requireView().findViewById<ViewPager>(R.id.notifViewPager)) {
        override fun onTabSelected(tab: TabLayout.Tab) {
          requireView().findViewById<ViewPager>(R.id.notifViewPager).currentItem = tab.position
          // Only remember the tab the user picked, not one restored during a refresh
          if (!requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing) {
            userPreferences.notificationsTab = tab.position
          }
        }
      })
      // The page change listener added above then selects the matching tab. For example, with a
      // saved value of 2 the pager moves to page 2, tab 2 is selected, and onTabSelected writes 2
      // back unless a refresh is running.
      requireView().findViewById<ViewPager>(R.id.notifViewPager).currentItem = userPreferences.notificationsTab
      if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing) {
        // Cleared only after the saved tab is applied, so the selection caused by restoring it
        // during a refresh is not stored as a user choice.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = false
      }
    }
  }
}
