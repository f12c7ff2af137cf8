/*
 * Assembles an ActivitiesViewModel from three inputs: the CalteRelApi, the ActivityDataSource and
 * UserPreferences. create() and the constructor only store the module and the three providers.
 * Nothing is resolved until get(), which asks each provider for a value, passes the values to
 * ViewModelModule.provideActivitiesViewModel and null-checks the result. The static proxy method
 * takes already resolved values and applies the same null check.
 */
package ro.calterel.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ro.calterel.repository.api.CalteRelApi;
import ro.calterel.repository.datamodel.ActivityDataSource;
import ro.calterel.util.UserPreferences;
import ro.calterel.viewmodel.ActivitiesViewModel;

public final class ViewModelModule_ProvideActivitiesViewModelFactory
    implements Factory<ActivitiesViewModel> {
  private final ViewModelModule module;

  private final Provider<CalteRelApi> apiProvider;

  private final Provider<ActivityDataSource> activitiesDataSourceProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * Providers are stored without any check; a null provider shows up only later, as a
   * NullPointerException inside get().
   */
  public ViewModelModule_ProvideActivitiesViewModelFactory(
      ViewModelModule module,
      Provider<CalteRelApi> apiProvider,
      Provider<ActivityDataSource> activitiesDataSourceProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.activitiesDataSourceProvider = activitiesDataSourceProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public ActivitiesViewModel get() {
    // Java evaluates the arguments left to right, so the api is resolved first, then the data
    // source, then the preferences; a provider that throws stops the later ones from being asked.
    return Preconditions.checkNotNull(
        module.provideActivitiesViewModel(
            apiProvider.get(), activitiesDataSourceProvider.get(), userPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ViewModelModule_ProvideActivitiesViewModelFactory create(
      ViewModelModule module,
      Provider<CalteRelApi> apiProvider,
      Provider<ActivityDataSource> activitiesDataSourceProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new ViewModelModule_ProvideActivitiesViewModelFactory(
        module, apiProvider, activitiesDataSourceProvider, userPreferencesProvider);
  }

  /**
   * Needs no providers: the caller passes resolved values, and a null module result still throws
   * with the message below.
   */
  public static ActivitiesViewModel proxyProvideActivitiesViewModel(
      ViewModelModule instance,
      CalteRelApi api,
      ActivityDataSource activitiesDataSource,
      UserPreferences userPreferences) {
    return Preconditions.checkNotNull(
        instance.provideActivitiesViewModel(api, activitiesDataSource, userPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
