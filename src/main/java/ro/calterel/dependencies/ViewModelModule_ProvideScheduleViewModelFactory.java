/*
 * Feeds ScheduleViewModel with its three dependencies, each resolved fresh from its provider on
 * every get(). The constructor and create() only store the providers. get() passes the resolved
 * values to ViewModelModule.provideScheduleViewModel and checks for a null result. The static
 * proxy method covers callers that already hold the api, the source and the preferences.
 */
package ro.calterel.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ro.calterel.repository.api.CalteRelApi;
import ro.calterel.repository.datamodel.ScheduleObjectSource;
import ro.calterel.util.UserPreferences;
import ro.calterel.viewmodel.ScheduleViewModel;

/**
 * Builds ScheduleViewModel through provideScheduleViewModel from the api, the schedule object
 * source and the user preferences. It keeps no instance between calls.
 */
public final class ViewModelModule_ProvideScheduleViewModelFactory
    implements Factory<ScheduleViewModel> {
  private final ViewModelModule module;

  private final Provider<CalteRelApi> apiProvider;

  private final Provider<ScheduleObjectSource> scheduleObjectSourceProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * No argument is validated here; a null provider fails later, when get() dereferences it.
   */
  public ViewModelModule_ProvideScheduleViewModelFactory(
      ViewModelModule module,
      Provider<CalteRelApi> apiProvider,
      Provider<ScheduleObjectSource> scheduleObjectSourceProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.scheduleObjectSourceProvider = scheduleObjectSourceProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public ScheduleViewModel get() {
    // Arguments are evaluated left to right, so the api is fetched before the schedule source and
    // the preferences. A null return becomes a NullPointerException carrying the message below, so
    // callers of get() never see a null view model.
    return Preconditions.checkNotNull(
        module.provideScheduleViewModel(
            apiProvider.get(), scheduleObjectSourceProvider.get(), userPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ViewModelModule_ProvideScheduleViewModelFactory create(
      ViewModelModule module,
      Provider<CalteRelApi> apiProvider,
      Provider<ScheduleObjectSource> scheduleObjectSourceProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new ViewModelModule_ProvideScheduleViewModelFactory(
        module, apiProvider, scheduleObjectSourceProvider, userPreferencesProvider);
  }

  /**
   * Takes resolved values instead of providers, so nothing is looked up here. The module's result
   * passes through the same checkNotNull as get().
   */
  public static ScheduleViewModel proxyProvideScheduleViewModel(
      ViewModelModule instance,
      CalteRelApi api,
      ScheduleObjectSource scheduleObjectSource,
      UserPreferences userPreferences) {
    return Preconditions.checkNotNull(
        instance.provideScheduleViewModel(api, scheduleObjectSource, userPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
