/*
 * Supplies a ScheduleFragment with six dependencies: two view models, a logger, DateUtils,
 * ScheduleUtils and UserPreferences. The constructor or create keeps one provider per dependency.
 * injectMembers then asks every provider for a value in a fixed order and passes it to a static
 * setter that assigns the fragment's field directly. Because these are plain field writes, the
 * fields must be visible from this package, and a null instance fails on the first write.
 */
package ro.calterel.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ro.calterel.util.DateUtils;
import ro.calterel.util.LogContentViewUtils;
import ro.calterel.util.ScheduleUtils;
import ro.calterel.util.UserPreferences;
import ro.calterel.viewmodel.EventsViewModel;
import ro.calterel.viewmodel.ScheduleViewModel;

public final class ScheduleFragment_MembersInjector implements MembersInjector<ScheduleFragment> {
  private final Provider<ScheduleViewModel> viewModelProvider;

  private final Provider<LogContentViewUtils> loggerProvider;

  private final Provider<DateUtils> dateUtilsProvider;

  private final Provider<ScheduleUtils> scheduleUtilsProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<EventsViewModel> eventsViewModelProvider;

  /**
   * The six parameters all differ in type, so a mistake in their order is caught at compile time.
   * create passes them through in the same order.
   */
  public ScheduleFragment_MembersInjector(Provider<ScheduleViewModel> viewModelProvider, Provider<LogContentViewUtils> loggerProvider, Provider<DateUtils> dateUtilsProvider, Provider<ScheduleUtils> scheduleUtilsProvider, Provider<UserPreferences> userPreferencesProvider, Provider<EventsViewModel> eventsViewModelProvider) {
    this.viewModelProvider = viewModelProvider;
    this.loggerProvider = loggerProvider;
    this.dateUtilsProvider = dateUtilsProvider;
    this.scheduleUtilsProvider = scheduleUtilsProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.eventsViewModelProvider = eventsViewModelProvider;
  }

  public static MembersInjector<ScheduleFragment> create(Provider<ScheduleViewModel> viewModelProvider, Provider<LogContentViewUtils> loggerProvider, Provider<DateUtils> dateUtilsProvider, Provider<ScheduleUtils> scheduleUtilsProvider, Provider<UserPreferences> userPreferencesProvider, Provider<EventsViewModel> eventsViewModelProvider) {
    return new ScheduleFragment_MembersInjector(viewModelProvider, loggerProvider, dateUtilsProvider, scheduleUtilsProvider, userPreferencesProvider, eventsViewModelProvider);
  }

  @Override
  public void injectMembers(ScheduleFragment instance) {
    // Order runs viewModel, logger, dateUtils, scheduleUtils, userPreferences, eventsViewModel.
    // If, for example, the scheduleUtils provider throws, the first three fields are already set
    // and the last three keep their previous values.
    injectViewModel(instance, viewModelProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectDateUtils(instance, dateUtilsProvider.get());
    injectScheduleUtils(instance, scheduleUtilsProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectEventsViewModel(instance, eventsViewModelProvider.get());
  }

  public static void injectViewModel(ScheduleFragment instance, ScheduleViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectLogger(ScheduleFragment instance, LogContentViewUtils logger) {
    instance.logger = logger;
  }

  public static void injectDateUtils(ScheduleFragment instance, DateUtils dateUtils) {
    instance.dateUtils = dateUtils;
  }

  public static void injectScheduleUtils(ScheduleFragment instance, ScheduleUtils scheduleUtils) {
    instance.scheduleUtils = scheduleUtils;
  }

  public static void injectUserPreferences(ScheduleFragment instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  /**
   * Like the other setters, this skips the providers entirely, so a caller can replace just the
   * events view model without touching the other five fields.
   */
  public static void injectEventsViewModel(ScheduleFragment instance, EventsViewModel eventsViewModel) {
    instance.eventsViewModel = eventsViewModel;
  }
}
