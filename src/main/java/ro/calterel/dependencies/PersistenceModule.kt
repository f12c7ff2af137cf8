/*
 * Provides storage access. It keeps one database instance per component, and each data-source
 * provider pulls its matching DAO from that database. It also keeps one UserPreferences built on
 * the shared SharedPreferences from AndroidModule. The data-source providers are unscoped, so
 * every injection gets a new wrapper, but all wrappers share the same database.
 */
package ro.calterel.dependencies

import android.content.Context
import android.content.SharedPreferences

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ro.calterel.repository.datamodel.ActivityDataSource
import ro.calterel.repository.datamodel.EventsDataSource
import ro.calterel.repository.datamodel.LocationDataSource
import ro.calterel.repository.datamodel.MapLocationTypeDataSource
import ro.calterel.repository.datamodel.NotificationDataSource
import ro.calterel.repository.datamodel.ScheduleObjectSource
import ro.calterel.repository.datamodel.CalteRelDatabase
import ro.calterel.util.UserPreferences

@Module
class PersistenceModule {

    @Singleton
    @Provides
    fun provideCalteRelDataSource(context: Context) : CalteRelDatabase{
        return CalteRelDatabase.getInstance(context)
    }

    @Provides
    fun provideLocationDataSource(database: CalteRelDatabase) : LocationDataSource{
        return LocationDataSource(database.locationDataDao())
    }

    @Provides
    fun provideScheduleObjectsSource(database: CalteRelDatabase) : ScheduleObjectSource{
        return ScheduleObjectSource(database.scheduleObjectsDao())
    }

    @Provides
    fun provideNotificationDataSource(database: CalteRelDatabase) :NotificationDataSource{
        return NotificationDataSource(database.notificationDataDao())
    }

    @Provides
    fun provideActivityDataSource(database: CalteRelDatabase) : ActivityDataSource{
        return ActivityDataSource(database.activityDataDao())
    }

    @Provides
    fun provideEventDataSource(database: CalteRelDatabase) : EventsDataSource{
        return EventsDataSource(database.eventsDao())
    }

    /**
     * Scoped so that every view model and injected screen receives the same UserPreferences
     * object, which wraps the single SharedPreferences instance.
     */
    @Singleton
    @Provides
    fun provideUserPreferences(preferences: SharedPreferences) : UserPreferences{
        return UserPreferences(preferences)
    }

    @Provides
    fun provideMapLocationTypeDataSource(database: CalteRelDatabase) :MapLocationTypeDataSource{
        return MapLocationTypeDataSource(database.mapLocationTypeDao())
    }
}
