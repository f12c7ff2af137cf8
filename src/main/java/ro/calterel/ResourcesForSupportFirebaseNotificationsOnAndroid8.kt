/*
 * Wraps a Resources instance, reusing its assets, metrics and configuration. It forwards every
 * getDrawable(id, theme) call to that instance and changes the bounds only for the notification
 * icon.
 */
package ro.calterel

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.support.annotation.RequiresApi

class ResourcesForSupportFirebaseNotificationsOnAndroid8(val resources: Resources)
    : Resources(resources.assets, resources.displayMetrics, resources.configuration){
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun getDrawable(resourceId: Int,theme: Resources.Theme?): Drawable {
        if (resourceId == R.drawable.ic_stat_notification_icon){
            val originalDrawable = resources.getDrawable(resourceId, theme)
            // The bounds form a square whose side is intrinsicHeight, so a drawable 24 wide and 48
            // high gets bounds 0,0,48,48.
            originalDrawable.setBounds(0,0,originalDrawable.intrinsicHeight, originalDrawable.intrinsicHeight)
            return originalDrawable
        } else {
            return resources.getDrawable(resourceId, theme)
        }
    }
}
