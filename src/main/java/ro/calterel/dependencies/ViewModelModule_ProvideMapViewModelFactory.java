/*
 * Creates a MapViewModel from the CalteRelApi, the LocationDataSource and UserPreferences. The
 * constructor and create() keep the providers, and get() asks each one for a value only when a
 * view model is requested. Those values go to ViewModelModule.provideMapViewModel, and a null
 * result is rejected. The static proxy method runs the same call on resolved values.
 */
package ro.calterel.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ro.calterel.repository.api.CalteRelApi;
import ro.calterel.repository.datamodel.LocationDataSource;
import ro.calterel.util.UserPreferences;
import ro.calterel.viewmodel.MapViewModel;

public final class ViewModelModule_ProvideMapViewModelFactory implements Factory<MapViewModel> {
  private final ViewModelModule module;

  private final Provider<CalteRelApi> apiProvider;

  /**
   * Supplies the LocationDataSource built by the persistence factory for that type, if the graph
   * wires them together.
   */
  private final Provider<LocationDataSource> locationDataSourceProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public ViewModelModule_ProvideMapViewModelFactory(
      ViewModelModule module,
      Provider<CalteRelApi> apiProvider,
      Provider<LocationDataSource> locationDataSourceProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.locationDataSourceProvider = locationDataSourceProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public MapViewModel get() {
    // Providers are queried in argument order: api, location source, preferences. A null view
    // model from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideMapViewModel(
            apiProvider.get(), locationDataSourceProvider.get(), userPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ViewModelModule_ProvideMapViewModelFactory create(
      ViewModelModule module,
      Provider<CalteRelApi> apiProvider,
      Provider<LocationDataSource> locationDataSourceProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new ViewModelModule_ProvideMapViewModelFactory(
        module, apiProvider, locationDataSourceProvider, userPreferencesProvider);
  }

  /**
   * Takes values the caller already has, so no provider is touched; the result gets the same null
   * check.
   */
  public static MapViewModel proxyProvideMapViewModel(
      ViewModelModule instance,
      CalteRelApi api,
      LocationDataSource locationDataSource,
      UserPreferences userPreferences) {
    return Preconditions.checkNotNull(
        instance.provideMapViewModel(api, locationDataSource, userPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
