/*
 * Sets a SplashScreen's userPreferences field from one provider. create or the constructor keeps
 * the provider, and injectMembers asks it for a value and assigns it through
 * injectUserPreferences.
 */
package ro.calterel.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import ro.calterel.util.UserPreferences;

public final class SplashScreen_MembersInjector implements MembersInjector<SplashScreen> {
  private final Provider<UserPreferences> userPreferencesProvider;

  public SplashScreen_MembersInjector(Provider<UserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static MembersInjector<SplashScreen> create(Provider<UserPreferences> userPreferencesProvider) {
    return new SplashScreen_MembersInjector(userPreferencesProvider);
  }

  @Override
  public void injectMembers(SplashScreen instance) {
    // The provider is asked again on every call, so injecting the same screen twice stores
    // whatever the provider returns the second time.
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  public static void injectUserPreferences(SplashScreen instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }
}
