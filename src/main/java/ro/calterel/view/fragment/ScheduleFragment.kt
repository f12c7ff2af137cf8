/*
 * Shows the schedule of the user's current event as a ViewPager of day pages, with one matching
 * tab per day. Each onStart reloads: refreshAdapter clears the tabs and reads schedule objects,
 * then events, and loadSchedule builds the adapter and tabs from the dates of the event whose id
 * matches the stored current event. The injected fields must be set in onCreate before any of this
 * runs. navigateToday depends on the adapter that loadSchedule creates.
 */
package ro.calterel.view.fragment

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import javax.inject.Inject

import kotlinx.android.synthetic.main.schedule_fragment.*

import ro.calterel.R
import ro.calterel.dependencies.Injector
import ro.calterel.repository.model.Event
import ro.calterel.repository.model.ScheduleObject
import ro.calterel.util.DateUtils
import ro.calterel.util.LogContentViewUtils
import ro.calterel.util.ScheduleUtils
import ro.calterel.util.UserPreferences
import ro.calterel.util.defaultSchedulers
import ro.calterel.view.adapter.DailySchedulePagerAdapter
import ro.calterel.view.fragment.base.RxFragment
import ro.calterel.viewmodel.EventsViewModel
import ro.calterel.viewmodel.ScheduleViewModel

class ScheduleFragment : RxFragment() {

    @Inject
    lateinit var logger: LogContentViewUtils

    @Inject
    lateinit var userPreferences: UserPreferences

    @Inject
    lateinit var scheduleUtils: ScheduleUtils

    @Inject
    lateinit var dateUtils: DateUtils

    @Inject
    lateinit var viewModel: ScheduleViewModel

    @Inject
    lateinit var eventsViewModel: EventsViewModel

    private lateinit var dailySchedulePagerAdapter: DailySchedulePagerAdapter
    private var events: List<Event>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first, because the logger used just below is a lateinit field
        // filled here.
        Injector.get().inject(this)

        activity?.title = getString(R.string.schedule)
        setHasOptionsMenu(true)
        logger.logContentView(LogContentViewUtils.SCHEDULE_CONTENT_VIEW)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.schedule_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        refreshAdapter()
    }

    /**
     * Tabs are removed before the reload so that setupTabLayout sees a tab count of zero and
     * rebuilds them. The loading indicator is dismissed by setupTabLayout or by either error
     * handler.
     */
    fun refreshAdapter() {
        showLoading()
        tabLayout.removeAllTabs()
        loadScheduleFromDB()
    }

    //Schedule
    private fun loadScheduleFromDB() {
        subscribe(viewModel.getScheduleObjectsFromDB().defaultSchedulers().subscribe({
            scheduleObjects ->
            setupTabLayout(scheduleObjects)
        }, {
            dismissLoading()
        }))
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater?.inflate(R.menu.schedule_today_menu, menu)

    }

    /**
     * Returning true marks the today item as handled, and other items go to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.todayMenu -> {
            navigateToday()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    private fun setupTabLayout(scheduleObjects: List<ScheduleObject>) {
        // Tabs are built only when none exist, so a result that arrives after tabs are already
        // present leaves them as they are. The loading indicator is dismissed right away, before
        // the events query returns.
        if (tabLayout.tabCount == 0) {
            viewPager.offscreenPageLimit = 1
            getEventsFromDB(scheduleObjects)
        }
        dismissLoading()
    }

    private fun getEventsFromDB(scheduleObjects: List<ScheduleObject>) {
        subscribe(eventsViewModel.getEventsFromDB().defaultSchedulers().subscribe({
            loadSchedule(it, scheduleObjects)
        }, {
            dismissLoading()
        }))

    }

    private fun loadSchedule(eventList: List<Event>, scheduleObjects: List<ScheduleObject>) {
        // The event shown is the one whose id equals the stored current event id. Its start and
        // end dates give the list of days, with one page and one tab for each.
        val event = eventList.first({
            it.eventId == userPreferences.getCurrentEvent()
        })

        val startDate = dateUtils.getCalendarDate(event.startDate)
        val endDate = dateUtils.getCalendarDate(event.endDate)
        val scheduledDays = dateUtils.getScheduledDays(startDate, endDate)

        // Either branch gives the adapter its own mutable ArrayList of schedule objects.
        dailySchedulePagerAdapter = if (scheduleObjects.isEmpty())
            DailySchedulePagerAdapter(childFragmentManager, scheduleUtils, scheduledDays, arrayListOf<ScheduleObject>()) else
            DailySchedulePagerAdapter(childFragmentManager, scheduleUtils, scheduledDays, ArrayList(scheduleObjects))

        viewPager.adapter = dailySchedulePagerAdapter
        for (d in scheduledDays) {
            tabLayout.addTab(tabLayout.newTab().setText(dateUtils.getDayName(d)))
        }

        // The listeners of an earlier load go before these are added.
        viewPager.clearOnPageChangeListeners()
        tabLayout.clearOnTabSelectedListeners()
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        // Together with the page listener above, tab taps move the pager and swipes move the tab
        // indicator.
        tabLayout.addOnTabSelectedListener(object : TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.position
            }
        })

        // Before the event starts the first day stays selected
        var selectTab = 0
        // For a three-day event, tab 0 stays selected before the first day and tab 2 (tabCount -
        // 1) is picked after the last day. On the second day, indexOfFirst returns 1. If no day
        // matches today, indexOfFirst gives -1, getTabAt returns null and no tab is selected.
        if (!dateUtils.isFutureDay(scheduledDays.first())){
            if (dateUtils.isPastDay(scheduledDays.last()))
                selectTab = tabLayout.tabCount - 1
            else
                selectTab = scheduledDays.indexOfFirst {
                    dateUtils.isSameDay(it, dateUtils.getCurrentTimeInMillis())
                }
        }
        tabLayout.getTabAt(selectTab)?.select()
    }

    private fun navigateToday() {
        // The days come from the adapter, so until loadSchedule has run this does nothing.
        if (!::dailySchedulePagerAdapter.isInitialized) return
        val scheduledDays = dailySchedulePagerAdapter.days

        // Repeats the day choice of loadSchedule, using the days kept by the adapter instead of
        // recomputing them from the event.
        var selectTab = 0
        if (!dateUtils.isFutureDay(scheduledDays.first())){
            if (dateUtils.isPastDay(scheduledDays.last()))
                selectTab = tabLayout.tabCount - 1
            else
                selectTab = scheduledDays.indexOfFirst {
                    dateUtils.isSameDay(it, dateUtils.getCurrentTimeInMillis())
                }
        }
        tabLayout.getTabAt(selectTab)?.select()
    }

    /**
     * Both view models are told when the fragment stops, and the next onStart reloads everything.
     */
    override fun onStop() {
        super.onStop()
        viewModel.onStop()
        eventsViewModel.onStop()
    }
}
