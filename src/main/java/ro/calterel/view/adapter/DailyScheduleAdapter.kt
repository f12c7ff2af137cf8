/*
 * Drives an expandable list with one group per Location and exactly one child under each group.
 * The group header shows the location name on the location's color. The child holds a nested
 * RecyclerView listing that location's events, filtered from scheduleObjects by
 * scheduleUtils.getEventsByLocation and shown through EventsAdapter. Group and child both resolve
 * to the same Location, and ids are plain positions, with hasStableIds returning false.
 */
package ro.calterel.view.adapter

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView

import ro.calterel.R
import ro.calterel.repository.model.Location
import ro.calterel.repository.model.ScheduleObject
import ro.calterel.util.ColorsUtils
import ro.calterel.util.DateUtils
import ro.calterel.util.ScheduleUtils

class DailyScheduleAdapter(
    private val context: Context?,
    private val dateUtils: DateUtils,
    private val scheduleUtils: ScheduleUtils,
    private val locations: List<Location>,
    private val scheduleObjects: ArrayList<ScheduleObject>) :
        BaseExpandableListAdapter() {

    /**
     * Built once from the constructor context and used for both header and child layouts.
     */
    private val inflater: LayoutInflater =
        LayoutInflater.from(context)

    override fun getGroup(groupPosition: Int): Any {
        return locations[groupPosition]
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Every location has a single child row, and that row carries the whole event list.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return 1
    }

    override fun getChildView(
            groupPosition: Int,
            childPosition: Int,
            isLastChild: Boolean,
            convertView: View?,
            parent: ViewGroup?): View {
        // convertView is not consulted, so each call inflates location_details and rebuilds the
        // filtered event list and its adapter from scheduleObjects.
        val v = inflater.inflate(R.layout.location_details, parent, false)
        val location = locations[groupPosition]
        val list = scheduleUtils.getEventsByLocation(location.locationId, scheduleObjects)
        val llm = LinearLayoutManager(context)
        v.findViewById<RecyclerView>(R.id.stageEventsList).layoutManager = llm
        v.findViewById<RecyclerView>(R.id.stageEventsList).adapter = EventsAdapter(context, dateUtils, list)
        return v
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return locations[groupPosition]
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getGroupCount(): Int {
        return locations.size
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getGroupView(
            groupPosition: Int,
            isExpanded: Boolean,
            convertView: View?,
            parent: ViewGroup?): View {
        val v = inflater.inflate(R.layout.location_header, parent, false)
        val location = locations[groupPosition]
        v.findViewById<TextView>(R.id.locationName).text = location.name
        // ColorsUtils turns the location's color value into a color int, which needs a non-null
        // context.
        v.findViewById<TextView>(R.id.locationName).setBackgroundColor(ColorsUtils.getColorInt(context!!, location.color) )
        return v
    }
}
