/*
 * Fills the logger and dateUtils fields of a CompetitionDetailsActivity from two providers. The
 * constructor or create keeps the providers. injectMembers then takes one value from each and
 * passes it to a static setter that writes the field directly, so both fields must be reachable
 * from this package.
 */
package ro.calterel.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import ro.calterel.util.DateUtils;
import ro.calterel.util.LogContentViewUtils;

public final class CompetitionDetailsActivity_MembersInjector implements MembersInjector<CompetitionDetailsActivity> {
  private final Provider<LogContentViewUtils> loggerProvider;

  private final Provider<DateUtils> dateUtilsProvider;

  public CompetitionDetailsActivity_MembersInjector(Provider<LogContentViewUtils> loggerProvider, Provider<DateUtils> dateUtilsProvider) {
    this.loggerProvider = loggerProvider;
    this.dateUtilsProvider = dateUtilsProvider;
  }

  public static MembersInjector<CompetitionDetailsActivity> create(Provider<LogContentViewUtils> loggerProvider, Provider<DateUtils> dateUtilsProvider) {
    return new CompetitionDetailsActivity_MembersInjector(loggerProvider, dateUtilsProvider);
  }

  @Override
  public void injectMembers(CompetitionDetailsActivity instance) {
    // The logger is fetched and stored before dateUtils, so if loggerProvider.get() throws,
    // dateUtils is left untouched.
    injectLogger(instance, loggerProvider.get());
    injectDateUtils(instance, dateUtilsProvider.get());
  }

  public static void injectLogger(CompetitionDetailsActivity instance, LogContentViewUtils logger) {
    instance.logger = logger;
  }

  public static void injectDateUtils(CompetitionDetailsActivity instance, DateUtils dateUtils) {
    instance.dateUtils = dateUtils;
  }
}
