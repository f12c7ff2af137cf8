/*
 * Renders Event items for a list view as an image loaded by Glide plus a name, reusing a recycled
 * row when one is passed in. Spacing between items comes from a bottom margin on each image, which
 * the last item does not get.
 */
package ro.calterel.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.load.engine.DiskCacheStrategy

import ro.calterel.R
import ro.calterel.repository.model.Event
import ro.calterel.util.GlideApp

class EventsListAdapter(context: Context?, val resource: Int, private val eventsList: List<Event>)
    : ArrayAdapter<Event>(context, resource, eventsList) {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    override fun getView(position: Int, recycled: View?, parent: ViewGroup?): View? {
        var convertView = recycled
        // Inflates resource only when no recycled row is given. A reused row keeps its old state,
        // so image, name and margins are all reset on every call.
        if (convertView == null) {
            convertView = layoutInflater.inflate(resource, parent, false)
        }
        val event = eventsList[position]
        convertView?.findViewById<ImageView>(R.id.eventImage)?.let {
            // Loads imageUrl as a bitmap; DiskCacheStrategy.RESOURCE keeps the decoded resource in
            // the disk cache.
            GlideApp.with(context)
                    .asBitmap()
                    .load(event.imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(it)
        }
        convertView?.findViewById<TextView>(R.id.eventName)?.let {
            it.text = event.name
        }
        // New params on every call. For example, with 5 events, position 4 gets a bottom margin of
        // 0 and positions 0 to 3 get the BU3 dimension.
        val param = RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        if (position == eventsList.size - 1) {
            param.setMargins(0, 0, 0, 0)
            convertView?.findViewById<ImageView>(R.id.eventImage)?.layoutParams = param
        } else {
            param.setMargins(0, 0, 0, context.resources.getDimensionPixelSize(R.dimen.BU3))
            convertView?.findViewById<ImageView>(R.id.eventImage)?.layoutParams = param
        }
        return convertView
    }
}
