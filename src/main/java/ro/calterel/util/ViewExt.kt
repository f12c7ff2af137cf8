/*
 * Visibility extensions on View. isHidden is true only for GONE, not for INVISIBLE.
 */
package ro.calterel.util

import android.view.View

fun View.show() {
    this.visibility = View.VISIBLE
}

fun View.setInvisible() {
    this.visibility = View.INVISIBLE
}

fun View.hide() {
    this.visibility = View.GONE
}

fun View.isHidden() = (visibility == View.GONE)
