/*
 * Sets a DailyScheduleFragment's scheduleUtils and dateUtils fields. Two providers are captured at
 * construction. Each injectMembers call asks both for a value and writes it into the fragment
 * through a static setter per field.
 */
package ro.calterel.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ro.calterel.util.DateUtils;
import ro.calterel.util.ScheduleUtils;

public final class DailyScheduleFragment_MembersInjector implements MembersInjector<DailyScheduleFragment> {
  private final Provider<ScheduleUtils> scheduleUtilsProvider;

  private final Provider<DateUtils> dateUtilsProvider;

  public DailyScheduleFragment_MembersInjector(Provider<ScheduleUtils> scheduleUtilsProvider, Provider<DateUtils> dateUtilsProvider) {
    this.scheduleUtilsProvider = scheduleUtilsProvider;
    this.dateUtilsProvider = dateUtilsProvider;
  }

  public static MembersInjector<DailyScheduleFragment> create(Provider<ScheduleUtils> scheduleUtilsProvider, Provider<DateUtils> dateUtilsProvider) {
    return new DailyScheduleFragment_MembersInjector(scheduleUtilsProvider, dateUtilsProvider);
  }

  @Override
  public void injectMembers(DailyScheduleFragment instance) {
    // scheduleUtils is assigned before dateUtils. A null instance fails with a
    // NullPointerException on the first field write, after scheduleUtilsProvider.get() has already
    // run.
    injectScheduleUtils(instance, scheduleUtilsProvider.get());
    injectDateUtils(instance, dateUtilsProvider.get());
  }

  public static void injectScheduleUtils(DailyScheduleFragment instance, ScheduleUtils scheduleUtils) {
    instance.scheduleUtils = scheduleUtils;
  }

  public static void injectDateUtils(DailyScheduleFragment instance, DateUtils dateUtils) {
    instance.dateUtils = dateUtils;
  }
}
