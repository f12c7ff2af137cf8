/*
 * Shows a list of ActivityData entries in a RecyclerView, each row with its name, an elevated card
 * and an optional date line, and passes row taps to an assignable callback. onCreateViewHolder
 * inflates activity_item, onBindViewHolder hands the context and the activity at that position to
 * ActivityViewHolder, and updateActivities swaps the backing list. The context given to the
 * constructor must be non-null by the time rows are bound.
 */
package ro.calterel.view.adapter

import android.content.Context
import android.support.v4.view.ViewCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import ro.calterel.R
import ro.calterel.repository.model.ActivityData
import ro.calterel.util.DateUtils
import ro.calterel.util.hide
import ro.calterel.util.show

class ActivitiesAdapter(val context: Context?,
                        private val dateUtils: DateUtils,
                        private var activities: List<ActivityData>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read when the tap happens, not at bind time, so a callback set after rows are bound still
     * receives taps; while it is null, taps do nothing.
     */
    var onClick: ((ActivityData) -> Unit)? = null

    override fun getItemCount(): Int {
        return activities.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ActivityViewHolder)?.bindActivityOnView(context!!, activities[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ActivityViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.activity_item, parent, false))
    }

    /**
     * Replaces the list reference instead of computing differences, so every visible row is
     * rebound.
     */
    fun updateActivities(newActivities: List<ActivityData>) {
        activities = newActivities
        notifyDataSetChanged()
    }

    inner class ActivityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindActivityOnView(context: Context, activity: ActivityData) {
            ViewCompat.setElevation(itemView.findViewById<LinearLayout>(R.id.activityRootLayout), context.resources.getDimensionPixelSize(R.dimen.BU1).toFloat())
            itemView.findViewById<TextView>(R.id.activityTitle).text = activity.name
            itemView.setOnClickListener { onClick?.invoke(activity) }
            // Both branches set the date view's visibility because rows are recycled. With day 0
            // or below the date is hidden. With day above 0, a non-empty daily text wins; an empty
            // or null daily falls back to dateUtils.getDate(day).
            if (activity.day > 0) {
                itemView.findViewById<TextView>(R.id.activityDate).show()
                if(activity.daily.isNullOrEmpty()) {
                    itemView.findViewById<TextView>(R.id.activityDate).text = dateUtils.getDate(activity.day)
                } else {
                    itemView.findViewById<TextView>(R.id.activityDate).text = activity.daily
                }
            } else {
                itemView.findViewById<TextView>(R.id.activityDate).hide()
            }
        }
    }
}
