/*
 * Defines the Room database holding six entity tables and exposes one DAO per table. Callers get
 * the shared instance through getInstance, which builds it once under a class-wide lock and then
 * returns the same object on every later call. The builder does not allow main-thread queries, so
 * DAO calls must run off the main thread.
 */
package ro.calterel.repository.datamodel

import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.arch.persistence.room.TypeConverters
import android.content.Context
import ro.calterel.repository.converter.LocationConverter
import ro.calterel.repository.model.ActivityData
import ro.calterel.repository.model.Event
import ro.calterel.repository.model.Location
import ro.calterel.repository.model.MapLocationType
import ro.calterel.repository.model.Notification
import ro.calterel.repository.model.ScheduleObject

/**
 * Raising version without supplying migrations triggers the destructive fallback below, which
 * drops all cached data.
 */
@Database(
    entities = [Location::class, Notification::class, ScheduleObject::class,
        ActivityData::class, Event::class, MapLocationType::class],
    version = 11
)
@TypeConverters(LocationConverter::class)
abstract class CalteRelDatabase : RoomDatabase() {
    abstract fun locationDataDao(): LocationDataDao
    abstract fun notificationDataDao(): NotificationDataDao
    abstract fun scheduleObjectsDao(): ScheduleObjectDao
    abstract fun activityDataDao(): ActivityDataDao
    abstract fun eventsDao(): EventsDao
    abstract fun mapLocationTypeDao(): MapLocationTypeDao

    companion object {
        private var INSTANCE: CalteRelDatabase? = null

        /**
         * File name of the on-disk SQLite database.
         */
        private var DB_NAME: String = "snow_fest_db_name"

        fun getInstance(context: Context): CalteRelDatabase {
            synchronized(CalteRelDatabase::class.java) {
                if (INSTANCE == null) {
                    // Using the application context keeps the static instance from holding an
                    // Activity.
                    INSTANCE = Room.databaseBuilder(
                        context.applicationContext,
                        CalteRelDatabase::class.java,
                        DB_NAME
                    )
                        .fallbackToDestructiveMigration()
                        .build()
                }
            }
            return INSTANCE!!
        }
    }
}
