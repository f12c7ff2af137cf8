/*
 * Hands a NotificationsFragment its logger, NotificationsViewModel and UserPreferences. The
 * providers for the three are stored once by the constructor or create. Each injectMembers call
 * draws a value from every provider, in a fixed order, and stores it in the fragment through a
 * static setter that writes the field directly. The fields must therefore be accessible from this
 * package.
 */
package ro.calterel.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ro.calterel.util.LogContentViewUtils;
import ro.calterel.util.UserPreferences;
import ro.calterel.viewmodel.NotificationsViewModel;

public final class NotificationsFragment_MembersInjector implements MembersInjector<NotificationsFragment> {
  private final Provider<LogContentViewUtils> loggerProvider;

  private final Provider<NotificationsViewModel> notificationsViewModelProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public NotificationsFragment_MembersInjector(Provider<LogContentViewUtils> loggerProvider, Provider<NotificationsViewModel> notificationsViewModelProvider, Provider<UserPreferences> userPreferencesProvider) {
    this.loggerProvider = loggerProvider;
    this.notificationsViewModelProvider = notificationsViewModelProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  /**
   * Only forwards to the constructor; it adds no caching, so calling it twice gives two injectors
   * sharing the same providers.
   */
  public static MembersInjector<NotificationsFragment> create(Provider<LogContentViewUtils> loggerProvider, Provider<NotificationsViewModel> notificationsViewModelProvider, Provider<UserPreferences> userPreferencesProvider) {
    return new NotificationsFragment_MembersInjector(loggerProvider, notificationsViewModelProvider, userPreferencesProvider);
  }

  @Override
  public void injectMembers(NotificationsFragment instance) {
    // The logger is set first, then the view model, then preferences; a provider that throws
    // leaves the later fields unassigned.
    injectLogger(instance, loggerProvider.get());
    injectNotificationsViewModel(instance, notificationsViewModelProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  public static void injectLogger(NotificationsFragment instance, LogContentViewUtils logger) {
    instance.logger = logger;
  }

  public static void injectNotificationsViewModel(NotificationsFragment instance, NotificationsViewModel notificationsViewModel) {
    instance.notificationsViewModel = notificationsViewModel;
  }

  /**
   * Overwrites any value the fragment already holds; nothing checks for null or an earlier
   * assignment.
   */
  public static void injectUserPreferences(NotificationsFragment instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }
}
