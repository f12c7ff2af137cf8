/*
 * Builds a NotificationsViewModel from the CalteRelApi and two data sources,
 * NotificationDataSource and EventsDataSource; it takes no UserPreferences. get() resolves all
 * three providers, calls ViewModelModule.provideNotificationsViewModel and null-checks the result.
 * The static proxy method performs the same call with values the caller supplies.
 */
package ro.calterel.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ro.calterel.repository.api.CalteRelApi;
import ro.calterel.repository.datamodel.EventsDataSource;
import ro.calterel.repository.datamodel.NotificationDataSource;
import ro.calterel.viewmodel.NotificationsViewModel;

public final class ViewModelModule_ProvideNotificationsViewModelFactory
    implements Factory<NotificationsViewModel> {
  private final ViewModelModule module;

  private final Provider<CalteRelApi> apiProvider;

  private final Provider<NotificationDataSource> notificationDataSourceProvider;

  /**
   * Lets the notifications view model read event data alongside notification data; it is the same
   * EventsDataSource type that the events view model factory uses.
   */
  private final Provider<EventsDataSource> eventsDataSourceProvider;

  public ViewModelModule_ProvideNotificationsViewModelFactory(
      ViewModelModule module,
      Provider<CalteRelApi> apiProvider,
      Provider<NotificationDataSource> notificationDataSourceProvider,
      Provider<EventsDataSource> eventsDataSourceProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.notificationDataSourceProvider = notificationDataSourceProvider;
    this.eventsDataSourceProvider = eventsDataSourceProvider;
  }

  @Override
  public NotificationsViewModel get() {
    // The arguments are resolved in order: api, notification source, then events source. If an
    // earlier provider throws, the later ones are never asked, and a null result from the module
    // throws with the message below.
    return Preconditions.checkNotNull(
        module.provideNotificationsViewModel(
            apiProvider.get(),
            notificationDataSourceProvider.get(),
            eventsDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ViewModelModule_ProvideNotificationsViewModelFactory create(
      ViewModelModule module,
      Provider<CalteRelApi> apiProvider,
      Provider<NotificationDataSource> notificationDataSourceProvider,
      Provider<EventsDataSource> eventsDataSourceProvider) {
    return new ViewModelModule_ProvideNotificationsViewModelFactory(
        module, apiProvider, notificationDataSourceProvider, eventsDataSourceProvider);
  }

  /**
   * Skips every provider; the caller's notification and event sources go straight to the module,
   * and the result is still null-checked.
   */
  public static NotificationsViewModel proxyProvideNotificationsViewModel(
      ViewModelModule instance,
      CalteRelApi api,
      NotificationDataSource notificationDataSource,
      EventsDataSource eventsDataSource) {
    return Preconditions.checkNotNull(
        instance.provideNotificationsViewModel(api, notificationDataSource, eventsDataSource),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
