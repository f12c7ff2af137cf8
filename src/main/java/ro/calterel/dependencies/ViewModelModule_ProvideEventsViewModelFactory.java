/*
 * Builds an EventsViewModel from the CalteRelApi, the EventsDataSource and UserPreferences. All
 * three providers are resolved on each get() and handed to ViewModelModule.provideEventsViewModel,
 * whose result is null-checked. Sharing of these inputs across view models depends on how their
 * providers were created. The static proxy method performs the same call on values the caller
 * already holds.
 */
package ro.calterel.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ro.calterel.repository.api.CalteRelApi;
import ro.calterel.repository.datamodel.EventsDataSource;
import ro.calterel.util.UserPreferences;
import ro.calterel.viewmodel.EventsViewModel;

public final class ViewModelModule_ProvideEventsViewModelFactory
    implements Factory<EventsViewModel> {
  private final ViewModelModule module;

  private final Provider<CalteRelApi> apiProvider;

  /**
   * The same EventsDataSource type is also fed into the notifications view model factory.
   */
  private final Provider<EventsDataSource> eventsDataSourceProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public ViewModelModule_ProvideEventsViewModelFactory(
      ViewModelModule module,
      Provider<CalteRelApi> apiProvider,
      Provider<EventsDataSource> eventsDataSourceProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.eventsDataSourceProvider = eventsDataSourceProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public EventsViewModel get() {
    // Arguments are resolved api first, then events source, then preferences; a null return from
    // the module becomes a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideEventsViewModel(
            apiProvider.get(), eventsDataSourceProvider.get(), userPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ViewModelModule_ProvideEventsViewModelFactory create(
      ViewModelModule module,
      Provider<CalteRelApi> apiProvider,
      Provider<EventsDataSource> eventsDataSourceProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new ViewModelModule_ProvideEventsViewModelFactory(
        module, apiProvider, eventsDataSourceProvider, userPreferencesProvider);
  }

  /**
   * Bypasses the providers but keeps the null check, so callers still never receive a null view
   * model.
   */
  public static EventsViewModel proxyProvideEventsViewModel(
      ViewModelModule instance,
      CalteRelApi api,
      EventsDataSource eventsDataSource,
      UserPreferences userPreferences) {
    return Preconditions.checkNotNull(
        instance.provideEventsViewModel(api, eventsDataSource, userPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
