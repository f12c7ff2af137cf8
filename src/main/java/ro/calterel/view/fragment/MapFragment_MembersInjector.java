/*
 * Fills six fields of a MapFragment: its map, events and location-type view models, its logger,
 * the platform LocationManager and the user preferences. The constructor or create keeps one
 * provider per field. injectMembers asks each provider for a value once per call, in declaration
 * order, and passes it to a static setter that writes the field directly. Those setters also allow
 * a single field to be set without going through the providers.
 */
package ro.calterel.view.fragment;

import android.location.LocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import ro.calterel.util.LogContentViewUtils;
import ro.calterel.util.UserPreferences;
import ro.calterel.viewmodel.EventsViewModel;
import ro.calterel.viewmodel.MapLocationTypeViewModel;
import ro.calterel.viewmodel.MapViewModel;

public final class MapFragment_MembersInjector implements MembersInjector<MapFragment> {
  private final Provider<MapViewModel> mapViewModelProvider;

  private final Provider<LogContentViewUtils> loggerProvider;

  private final Provider<EventsViewModel> eventsViewModelProvider;

  /**
   * The only provider here that returns a platform type instead of one of the app's own classes.
   */
  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<MapLocationTypeViewModel> mapLocationTypeViewModelProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * Every parameter has a distinct type, so passing the providers in the wrong order fails to
   * compile instead of wiring a provider to the wrong field.
   */
  public MapFragment_MembersInjector(Provider<MapViewModel> mapViewModelProvider, Provider<LogContentViewUtils> loggerProvider, Provider<EventsViewModel> eventsViewModelProvider, Provider<LocationManager> locationManagerProvider, Provider<MapLocationTypeViewModel> mapLocationTypeViewModelProvider, Provider<UserPreferences> userPreferencesProvider) {
    this.mapViewModelProvider = mapViewModelProvider;
    this.loggerProvider = loggerProvider;
    this.eventsViewModelProvider = eventsViewModelProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.mapLocationTypeViewModelProvider = mapLocationTypeViewModelProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static MembersInjector<MapFragment> create(Provider<MapViewModel> mapViewModelProvider, Provider<LogContentViewUtils> loggerProvider, Provider<EventsViewModel> eventsViewModelProvider, Provider<LocationManager> locationManagerProvider, Provider<MapLocationTypeViewModel> mapLocationTypeViewModelProvider, Provider<UserPreferences> userPreferencesProvider) {
    return new MapFragment_MembersInjector(mapViewModelProvider, loggerProvider, eventsViewModelProvider, locationManagerProvider, mapLocationTypeViewModelProvider, userPreferencesProvider);
  }

  @Override
  public void injectMembers(MapFragment instance) {
    // Fields are set in this order; if one provider throws, the fields above are already set and
    // those below keep their previous values, leaving the fragment partly injected.
    injectMapViewModel(instance, mapViewModelProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectEventsViewModel(instance, eventsViewModelProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectMapLocationTypeViewModel(instance, mapLocationTypeViewModelProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  public static void injectMapViewModel(MapFragment instance, MapViewModel mapViewModel) {
    instance.mapViewModel = mapViewModel;
  }

  public static void injectLogger(MapFragment instance, LogContentViewUtils logger) {
    instance.logger = logger;
  }

  public static void injectEventsViewModel(MapFragment instance, EventsViewModel eventsViewModel) {
    instance.eventsViewModel = eventsViewModel;
  }

  /**
   * Plain assignment with no check, so a null LocationManager from the provider is stored as is.
   */
  public static void injectLocationManager(MapFragment instance, LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectMapLocationTypeViewModel(MapFragment instance, MapLocationTypeViewModel mapLocationTypeViewModel) {
    instance.mapLocationTypeViewModel = mapLocationTypeViewModel;
  }

  public static void injectUserPreferences(MapFragment instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }
}
