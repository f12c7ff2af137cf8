/*
 * Wraps SharedPreferences into the UserPreferences object that the view model factories take as
 * input. get() obtains SharedPreferences from preferencesProvider, passes them to
 * PersistenceModule.provideUserPreferences and null-checks the result. The static proxy method
 * repeats this for preferences handed in directly.
 */
package ro.calterel.dependencies;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ro.calterel.util.UserPreferences;

public final class PersistenceModule_ProvideUserPreferencesFactory
    implements Factory<UserPreferences> {
  private final PersistenceModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public PersistenceModule_ProvideUserPreferencesFactory(
      PersistenceModule module, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public UserPreferences get() {
    // If the module returns null, a NullPointerException with this message is thrown instead.
    return Preconditions.checkNotNull(
        module.provideUserPreferences(preferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PersistenceModule_ProvideUserPreferencesFactory create(
      PersistenceModule module, Provider<SharedPreferences> preferencesProvider) {
    return new PersistenceModule_ProvideUserPreferencesFactory(module, preferencesProvider);
  }

  /**
   * Uses the given SharedPreferences directly, without a provider, under the same null rule as
   * get().
   */
  public static UserPreferences proxyProvideUserPreferences(
      PersistenceModule instance, SharedPreferences preferences) {
    return Preconditions.checkNotNull(
        instance.provideUserPreferences(preferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
