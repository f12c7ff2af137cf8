/*
 * Pages through the days list, building one DailyScheduleFragment per day from the entries that
 * scheduleUtils.getDailySchedule selects for that date. days is public and mutable, so the page
 * count follows it.
 */
package ro.calterel.view.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.PagerAdapter

import java.util.ArrayList
import java.util.Date

import ro.calterel.repository.model.ScheduleObject
import ro.calterel.util.ScheduleUtils
import ro.calterel.view.fragment.DailyScheduleFragment

class DailySchedulePagerAdapter(
    fragmentManager: FragmentManager,
    private val scheduleUtils: ScheduleUtils,
    var days: ArrayList<Date>,
    private var scheduleObjects: ArrayList<ScheduleObject>) :
        FragmentStatePagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment? {
        val currentDate = days[position]
        val list = scheduleUtils.getDailySchedule(currentDate, scheduleObjects)
        return DailyScheduleFragment.newInstance(list)
    }

    override fun getCount(): Int {
        return days.size
    }

    /**
     * POSITION_NONE makes the pager discard and recreate every page on notifyDataSetChanged, so
     * changes to days show up.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

}
