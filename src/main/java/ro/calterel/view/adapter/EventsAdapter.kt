/*
 * Lists ScheduleObject entries in a RecyclerView, one event_item row each, showing the event's
 * start hour and its name. DailyScheduleAdapter uses it as the nested list under each location.
 * The list is fixed at construction and has no update method.
 */
package ro.calterel.view.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import ro.calterel.R
import ro.calterel.repository.model.ScheduleObject
import ro.calterel.util.DateUtils

class EventsAdapter(val context: Context?,
                    private val dateUtils: DateUtils,
                    private val events: List<ScheduleObject>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return events.size
    }

    /**
     * Holders of any other type are skipped by the safe cast, and the context must be non-null
     * here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? EventViewHolder)?.bindEventOnView(context!!, events[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EventViewHolder(layoutInflater.inflate(R.layout.event_item, parent, false))
    }

    inner class EventViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindEventOnView(context: Context, scheduleObject: ScheduleObject) {
            // start is converted to Long before dateUtils.getHour formats it.
            itemView.findViewById<TextView>(R.id.eventHour).text = dateUtils.getHour(scheduleObject.start.toLong())
            itemView.findViewById<TextView>(R.id.eventName).text = scheduleObject.name
        }
    }
}
