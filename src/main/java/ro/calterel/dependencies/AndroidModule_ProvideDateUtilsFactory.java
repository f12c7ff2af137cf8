/*
 * Supplies DateUtils by calling AndroidModule.provideDateUtils, either through get() on a factory
 * instance that holds the module or through a static proxy that takes the module as an argument.
 * Both paths throw NullPointerException with the fixed message if the module returns null.
 */
package ro.calterel.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ro.calterel.util.DateUtils;

public final class AndroidModule_ProvideDateUtilsFactory implements Factory<DateUtils> {
  private final AndroidModule module;

  public AndroidModule_ProvideDateUtilsFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public DateUtils get() {
    return Preconditions.checkNotNull(
        module.provideDateUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AndroidModule_ProvideDateUtilsFactory create(AndroidModule module) {
    return new AndroidModule_ProvideDateUtilsFactory(module);
  }

  /**
   * DaggerDIComponent uses this static form and calls it again for every DateUtils it injects, so
   * nothing here caches the result.
   */
  public static DateUtils proxyProvideDateUtils(AndroidModule instance) {
    return Preconditions.checkNotNull(
        instance.provideDateUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
