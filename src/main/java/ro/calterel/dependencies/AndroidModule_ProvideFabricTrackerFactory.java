/*
 * Supplies LogContentViewUtils by calling AndroidModule.provideFabricTracker, either through get()
 * on a factory instance that holds the module or through a static proxy that takes the module. A
 * null result throws NullPointerException with the fixed message.
 */
package ro.calterel.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ro.calterel.util.LogContentViewUtils;

public final class AndroidModule_ProvideFabricTrackerFactory implements Factory<LogContentViewUtils> {
  private final AndroidModule module;

  public AndroidModule_ProvideFabricTrackerFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public LogContentViewUtils get() {
    return Preconditions.checkNotNull(
        module.provideFabricTracker(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AndroidModule_ProvideFabricTrackerFactory create(AndroidModule module) {
    return new AndroidModule_ProvideFabricTrackerFactory(module);
  }

  /**
   * DaggerDIComponent calls this once for each logger field it injects, so every target gets the
   * result of a separate provideFabricTracker call.
   */
  public static LogContentViewUtils proxyProvideFabricTracker(AndroidModule instance) {
    return Preconditions.checkNotNull(
        instance.provideFabricTracker(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
