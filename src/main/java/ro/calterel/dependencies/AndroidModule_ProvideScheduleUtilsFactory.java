/*
 * Supplies ScheduleUtils from AndroidModule.provideScheduleUtils, which needs a DateUtils. The
 * factory instance pulls that DateUtils from dateUtilsProvider on every get(), and the static
 * proxy takes one from the caller. A null result throws NullPointerException.
 */
package ro.calterel.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ro.calterel.util.DateUtils;
import ro.calterel.util.ScheduleUtils;

public final class AndroidModule_ProvideScheduleUtilsFactory implements Factory<ScheduleUtils> {
  private final AndroidModule module;

  private final Provider<DateUtils> dateUtilsProvider;

  public AndroidModule_ProvideScheduleUtilsFactory(
      AndroidModule module, Provider<DateUtils> dateUtilsProvider) {
    this.module = module;
    this.dateUtilsProvider = dateUtilsProvider;
  }

  @Override
  public ScheduleUtils get() {
    return Preconditions.checkNotNull(
        module.provideScheduleUtils(dateUtilsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AndroidModule_ProvideScheduleUtilsFactory create(
      AndroidModule module, Provider<DateUtils> dateUtilsProvider) {
    return new AndroidModule_ProvideScheduleUtilsFactory(module, dateUtilsProvider);
  }

  /**
   * DaggerDIComponent passes a DateUtils from its own proxyProvideDateUtils call, which is
   * separate from any DateUtils it injects into the same target.
   */
  public static ScheduleUtils proxyProvideScheduleUtils(
      AndroidModule instance, DateUtils dateUtils) {
    return Preconditions.checkNotNull(
        instance.provideScheduleUtils(dateUtils),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
