/*
 * Supplies an ActivitiesFragment with its view model, logger and DateUtils from three providers.
 * The constructor or create stores the providers in final fields. injectMembers then pulls one
 * value from each, in a fixed order, and passes it to a static setter that assigns the fragment's
 * field directly. Because the assignment is a plain field write, those fields must be visible from
 * this package.
 */
package ro.calterel.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ro.calterel.util.DateUtils;
import ro.calterel.util.LogContentViewUtils;
import ro.calterel.viewmodel.ActivitiesViewModel;

public final class ActivitiesFragment_MembersInjector implements MembersInjector<ActivitiesFragment> {
  private final Provider<ActivitiesViewModel> viewModelProvider;

  private final Provider<LogContentViewUtils> loggerProvider;

  private final Provider<DateUtils> dateUtilsProvider;

  public ActivitiesFragment_MembersInjector(Provider<ActivitiesViewModel> viewModelProvider, Provider<LogContentViewUtils> loggerProvider, Provider<DateUtils> dateUtilsProvider) {
    this.viewModelProvider = viewModelProvider;
    this.loggerProvider = loggerProvider;
    this.dateUtilsProvider = dateUtilsProvider;
  }

  public static MembersInjector<ActivitiesFragment> create(Provider<ActivitiesViewModel> viewModelProvider, Provider<LogContentViewUtils> loggerProvider, Provider<DateUtils> dateUtilsProvider) {
    return new ActivitiesFragment_MembersInjector(viewModelProvider, loggerProvider, dateUtilsProvider);
  }

  @Override
  public void injectMembers(ActivitiesFragment instance) {
    // Order is viewModel, logger, dateUtils; an exception from any provider stops the sequence,
    // and the fields after it keep their old values.
    injectViewModel(instance, viewModelProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectDateUtils(instance, dateUtilsProvider.get());
  }

  public static void injectViewModel(ActivitiesFragment instance, ActivitiesViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectLogger(ActivitiesFragment instance, LogContentViewUtils logger) {
    instance.logger = logger;
  }

  /**
   * Stores the given object with no provider involved, so a caller that already holds a DateUtils
   * can set it directly, even null.
   */
  public static void injectDateUtils(ActivitiesFragment instance, DateUtils dateUtils) {
    instance.dateUtils = dateUtils;
  }
}
