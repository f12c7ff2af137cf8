/*
 * Supplies Android-side objects to the graph: the application context, the location manager and
 * shared preferences built from it, and utility objects. Only SharedPreferences is scoped, so
 * every other provider here builds a fresh object on each injection.
 */
package ro.calterel.dependencies

import android.content.Context
import android.content.SharedPreferences
import android.location.LocationManager
import android.preference.PreferenceManager

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ro.calterel.util.DateUtils
import ro.calterel.util.LogContentViewUtils
import ro.calterel.util.ScheduleUtils

@Module
class AndroidModule(context: Context) {
    private val appContext: Context

    init {
        // Keeping the application context rather than the one passed in means the graph never
        // holds on to an activity.
        this.appContext = context.applicationContext
    }

    @Provides
    fun provideAppContext(): Context {
        return appContext
    }

    @Provides
    fun provideLocationManager(context: Context): LocationManager {
        return context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    @Provides
    fun provideFabricTracker(): LogContentViewUtils {
        return LogContentViewUtils()
    }

    @Provides
    fun provideDateUtils(): DateUtils{
        return DateUtils()
    }

    @Provides
    fun provideScheduleUtils(dateUtils: DateUtils) : ScheduleUtils{
        // Receives its own new DateUtils from provideDateUtils, not one shared with other
        // injectees.
        return ScheduleUtils(dateUtils)
    }

    @Provides
    @Singleton
    fun provideSharedPreferences(context: Context) : SharedPreferences{
        return PreferenceManager.getDefaultSharedPreferences(context)
    }


}
