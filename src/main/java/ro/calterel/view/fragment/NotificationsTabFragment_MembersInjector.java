/*
 * Sets a NotificationsTabFragment's logger and dateUtils fields from two providers kept at
 * construction. injectMembers takes one value from each provider and writes it into the fragment
 * through a static setter per field.
 */
package ro.calterel.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ro.calterel.util.DateUtils;
import ro.calterel.util.LogContentViewUtils;

public final class NotificationsTabFragment_MembersInjector implements MembersInjector<NotificationsTabFragment> {
  private final Provider<LogContentViewUtils> loggerProvider;

  private final Provider<DateUtils> dateUtilsProvider;

  public NotificationsTabFragment_MembersInjector(Provider<LogContentViewUtils> loggerProvider, Provider<DateUtils> dateUtilsProvider) {
    this.loggerProvider = loggerProvider;
    this.dateUtilsProvider = dateUtilsProvider;
  }

  public static MembersInjector<NotificationsTabFragment> create(Provider<LogContentViewUtils> loggerProvider, Provider<DateUtils> dateUtilsProvider) {
    return new NotificationsTabFragment_MembersInjector(loggerProvider, dateUtilsProvider);
  }

  @Override
  public void injectMembers(NotificationsTabFragment instance) {
    // The logger comes first; if its provider throws, dateUtils stays unset. Repeated calls ask
    // the providers again and replace both fields.
    injectLogger(instance, loggerProvider.get());
    injectDateUtils(instance, dateUtilsProvider.get());
  }

  public static void injectLogger(NotificationsTabFragment instance, LogContentViewUtils logger) {
    instance.logger = logger;
  }

  public static void injectDateUtils(NotificationsTabFragment instance, DateUtils dateUtils) {
    instance.dateUtils = dateUtils;
  }
}
