/*
 * Produces a MapLocationTypeViewModel from two inputs, the CalteRelApi and the
 * MapLocationTypeDataSource; unlike most of the view model factories here, it takes no
 * UserPreferences. get() resolves both providers, calls
 * ViewModelModule.provideMapLocationTypesViewModel and null-checks the result. The static proxy
 * method does the same on values given directly.
 */
package ro.calterel.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ro.calterel.repository.api.CalteRelApi;
import ro.calterel.repository.datamodel.MapLocationTypeDataSource;
import ro.calterel.viewmodel.MapLocationTypeViewModel;

public final class ViewModelModule_ProvideMapLocationTypesViewModelFactory
    implements Factory<MapLocationTypeViewModel> {
  private final ViewModelModule module;

  private final Provider<CalteRelApi> apiProvider;

  private final Provider<MapLocationTypeDataSource> mapLocationTypeDataSourceProvider;

  /**
   * Only stores its arguments; nothing is resolved and nothing is checked until get() runs.
   */
  public ViewModelModule_ProvideMapLocationTypesViewModelFactory(
      ViewModelModule module,
      Provider<CalteRelApi> apiProvider,
      Provider<MapLocationTypeDataSource> mapLocationTypeDataSourceProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.mapLocationTypeDataSourceProvider = mapLocationTypeDataSourceProvider;
  }

  @Override
  public MapLocationTypeViewModel get() {
    // The api is resolved before the data source, because arguments are evaluated left to right;
    // if the module returns null, checkNotNull throws a NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        module.provideMapLocationTypesViewModel(
            apiProvider.get(), mapLocationTypeDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ViewModelModule_ProvideMapLocationTypesViewModelFactory create(
      ViewModelModule module,
      Provider<CalteRelApi> apiProvider,
      Provider<MapLocationTypeDataSource> mapLocationTypeDataSourceProvider) {
    return new ViewModelModule_ProvideMapLocationTypesViewModelFactory(
        module, apiProvider, mapLocationTypeDataSourceProvider);
  }

  /**
   * Uses the api and data source passed in, with no provider lookup, under the same null rule as
   * get().
   */
  public static MapLocationTypeViewModel proxyProvideMapLocationTypesViewModel(
      ViewModelModule instance, CalteRelApi api, MapLocationTypeDataSource dataSource) {
    return Preconditions.checkNotNull(
        instance.provideMapLocationTypesViewModel(api, dataSource),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
