/*
 * Constructs the screen view models from the API client, the data sources and the user preferences
 * that the other modules provide. Every provider is unscoped, so each injection gets a new view
 * model, a new CalteRelApi with its own HTTP client, and new data-source wrappers. The database
 * and UserPreferences stay shared singletons.
 */
package ro.calterel.dependencies

import dagger.Module
import dagger.Provides

import ro.calterel.repository.api.CalteRelApi
import ro.calterel.repository.datamodel.ActivityDataSource
import ro.calterel.repository.datamodel.EventsDataSource
import ro.calterel.repository.datamodel.LocationDataSource
import ro.calterel.repository.datamodel.MapLocationTypeDataSource
import ro.calterel.repository.datamodel.NotificationDataSource
import ro.calterel.repository.datamodel.ScheduleObjectSource
import ro.calterel.util.UserPreferences
import ro.calterel.viewmodel.ActivitiesViewModel
import ro.calterel.viewmodel.EventsViewModel
import ro.calterel.viewmodel.MapLocationTypeViewModel
import ro.calterel.viewmodel.MapViewModel
import ro.calterel.viewmodel.NotificationsViewModel
import ro.calterel.viewmodel.ScheduleViewModel

@Module
class ViewModelModule {

    /**
     * The schedule, map, activities and events view models receive UserPreferences; the
     * notification and map-location-type ones do not.
     */
    @Provides
    fun provideScheduleViewModel(api: CalteRelApi, scheduleObjectSource: ScheduleObjectSource, userPreferences: UserPreferences): ScheduleViewModel {
        return ScheduleViewModel(api, scheduleObjectSource, userPreferences)
    }

    @Provides
    fun provideNotificationsViewModel(api: CalteRelApi, notificationDataSource: NotificationDataSource, eventsDataSource: EventsDataSource): NotificationsViewModel{
        // This is the only view model given two data sources: notifications and events.
        return NotificationsViewModel(api, notificationDataSource, eventsDataSource)
    }

    @Provides
    fun provideMapViewModel(api: CalteRelApi, locationDataSource: LocationDataSource, userPreferences: UserPreferences): MapViewModel{
        return MapViewModel(api, locationDataSource, userPreferences)
    }

    @Provides
    fun provideActivitiesViewModel(api: CalteRelApi, activitiesDataSource: ActivityDataSource, userPreferences: UserPreferences): ActivitiesViewModel {
        return ActivitiesViewModel(api, activitiesDataSource, userPreferences)
    }

    @Provides
    fun provideEventsViewModel(api: CalteRelApi, eventsDataSource: EventsDataSource, userPreferences: UserPreferences): EventsViewModel{
        // This is the same EventsDataSource type that NotificationsViewModel receives, but each
        // provider call wraps the shared database in its own instance.
        return EventsViewModel(api, eventsDataSource, userPreferences)
    }

    @Provides
    fun provideMapLocationTypesViewModel(api: CalteRelApi, mapLocationTypeDataSource: MapLocationTypeDataSource): MapLocationTypeViewModel{
        return MapLocationTypeViewModel(api, mapLocationTypeDataSource)
    }
}
