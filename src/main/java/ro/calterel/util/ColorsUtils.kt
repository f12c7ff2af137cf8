package ro.calterel.util

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import ro.calterel.R

object ColorsUtils {

    /**
     * Parses a colour text such as "#3F51B5"; a missing colour gives the app's primary colour.
     */
    fun getColorInt(context: Context, color: String?): Int =
            if (color.isNullOrEmpty()) ContextCompat.getColor(context, R.color.colorPrimary) else Color.parseColor(color)
}
