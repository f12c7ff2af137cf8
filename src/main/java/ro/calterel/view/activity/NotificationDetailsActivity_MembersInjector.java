/*
 * Gives a NotificationDetailsActivity its NotificationsViewModel and logger, each taken from a
 * provider kept by the constructor or create. Every injectMembers call draws a value from both
 * providers and writes it straight into the matching field through a static setter, so the
 * activity sees whatever the providers return at that moment.
 */
package ro.calterel.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import ro.calterel.util.LogContentViewUtils;
import ro.calterel.viewmodel.NotificationsViewModel;

public final class NotificationDetailsActivity_MembersInjector implements MembersInjector<NotificationDetailsActivity> {
  private final Provider<NotificationsViewModel> viewModelProvider;

  private final Provider<LogContentViewUtils> loggerProvider;

  public NotificationDetailsActivity_MembersInjector(Provider<NotificationsViewModel> viewModelProvider, Provider<LogContentViewUtils> loggerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<NotificationDetailsActivity> create(Provider<NotificationsViewModel> viewModelProvider, Provider<LogContentViewUtils> loggerProvider) {
    return new NotificationDetailsActivity_MembersInjector(viewModelProvider, loggerProvider);
  }

  @Override
  public void injectMembers(NotificationDetailsActivity instance) {
    // With a null instance, viewModelProvider.get() still runs, then the field write throws a
    // NullPointerException before the logger provider is asked.
    injectViewModel(instance, viewModelProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  public static void injectViewModel(NotificationDetailsActivity instance, NotificationsViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectLogger(NotificationDetailsActivity instance, LogContentViewUtils logger) {
    instance.logger = logger;
  }
}
