/*
 * Helpers that make an ExpandableListView show every group open and stay open.
 */
package ro.calterel.util

import android.widget.ExpandableListAdapter
import android.widget.ExpandableListView

object ExpandableListUtils {

    fun expandAllItems(listView: ExpandableListView, adapter: ExpandableListAdapter) {
        // Removes the expand arrow, and then expands each group index from 0 to groupCount - 1.
        listView.setGroupIndicator(null)
        val itemCount = adapter.groupCount

        for (i in 0..(itemCount - 1)) {
            listView.expandGroup(i)
        }
    }

    fun disableCollapsing(listView: ExpandableListView) {
        // Returning true consumes the group click, so the default expand and collapse never runs.
        listView.setOnGroupClickListener { parent, view, groupPosition, id -> true }
    }
}
