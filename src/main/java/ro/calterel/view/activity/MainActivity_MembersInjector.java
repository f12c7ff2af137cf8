/*
 * Sets a MainActivity's eventsViewModel and userPreferences fields from two providers kept since
 * construction. injectMembers asks each provider for one value per call and hands it to a static
 * setter, which assigns the field directly. The setters can also be called alone to set a single
 * field without any provider, for example with a substitute object in a test.
 */
package ro.calterel.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import ro.calterel.util.UserPreferences;
import ro.calterel.viewmodel.EventsViewModel;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<EventsViewModel> eventsViewModelProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public MainActivity_MembersInjector(Provider<EventsViewModel> eventsViewModelProvider, Provider<UserPreferences> userPreferencesProvider) {
    this.eventsViewModelProvider = eventsViewModelProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<EventsViewModel> eventsViewModelProvider, Provider<UserPreferences> userPreferencesProvider) {
    return new MainActivity_MembersInjector(eventsViewModelProvider, userPreferencesProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Order is fixed: eventsViewModel is set first, then userPreferences, so a failing provider
    // call leaves the later field unset.
    injectEventsViewModel(instance, eventsViewModelProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  public static void injectEventsViewModel(MainActivity instance, EventsViewModel eventsViewModel) {
    instance.eventsViewModel = eventsViewModel;
  }

  public static void injectUserPreferences(MainActivity instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }
}
