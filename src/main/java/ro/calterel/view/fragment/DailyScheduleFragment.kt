/*
 * Shows one day's schedule objects, handed in through the fragment arguments, either as an
 * expandable list built from their locations or as a no-events message when the list is empty.
 * newInstance stores the list in a Bundle under DAY_DATA, onCreate injects the helpers and reads
 * the list back, and onViewCreated renders it. Injection must happen in onCreate, before rendering
 * uses scheduleUtils and dateUtils.
 */
package ro.calterel.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.TextView

import javax.inject.Inject

import ro.calterel.R
import ro.calterel.dependencies.Injector
import ro.calterel.repository.model.ScheduleObject
import ro.calterel.util.DateUtils
import ro.calterel.util.ExpandableListUtils
import ro.calterel.util.ScheduleUtils
import ro.calterel.view.adapter.DailyScheduleAdapter
import ro.calterel.view.fragment.base.RxFragment

class DailyScheduleFragment : RxFragment() {

  companion object {
    /**
     * The list travels in the arguments rather than a field, so the framework can restore it when
     * it recreates the fragment.
     */
    fun newInstance(scheduleObjects: ArrayList<ScheduleObject>): DailyScheduleFragment {
      val fragment = DailyScheduleFragment()
      val b = Bundle()
      b.putParcelableArrayList(DAY_DATA, scheduleObjects)
      fragment.arguments = b
      return fragment
    }

    /**
     * Bundle key that newInstance writes and onCreate reads.
     */
    val DAY_DATA = "dayData"
  }

  private lateinit var scheduleObjects: ArrayList<ScheduleObject>
  @Inject
  lateinit var scheduleUtils: ScheduleUtils
  @Inject
  lateinit var dateUtils: DateUtils

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    Injector.get().inject(this)
    // Expects creation through newInstance; without arguments the `!!` throws.
    scheduleObjects = arguments!!.getParcelableArrayList<ScheduleObject>(DAY_DATA)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.daily_schedule_fragment, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    showDailySchedule(this.scheduleObjects)
  }

  private fun showDailySchedule(scheduleObjects: ArrayList<ScheduleObject>) {
    // An empty list shows only the message; any other list hides the message and shows the list.
    if (scheduleObjects.isNotEmpty()) {
      requireView().findViewById<TextView>(R.id.noEventsTextView).visibility = View.GONE
      requireView().findViewById<ExpandableListView>(R.id.dailyScheduleList).visibility = View.VISIBLE

      val locations = scheduleUtils.getAllLocations(scheduleObjects)
      // The adapter gets both the locations derived by scheduleUtils and the full list of objects.
      val dailyScheduleAdapter = DailyScheduleAdapter(context, dateUtils, scheduleUtils, locations, scheduleObjects)

      requireView().findViewById<ExpandableListView>(R.id.dailyScheduleList).setAdapter(dailyScheduleAdapter)
      // The adapter is set first, so the expand and collapse helpers act on a list that already
      // has its groups.
      ExpandableListUtils.expandAllItems(requireView().findViewById<ExpandableListView>(R.id.dailyScheduleList), dailyScheduleAdapter)
      ExpandableListUtils.disableCollapsing(requireView().findViewById<ExpandableListView>(R.id.dailyScheduleList))
    } else {
      requireView().findViewById<TextView>(R.id.noEventsTextView).visibility = View.VISIBLE
      requireView().findViewById<ExpandableListView>(R.id.dailyScheduleList).visibility = View.GONE
    }
  }
}
