/*
 * Wires the app's modules into activities and fragments: each inject overload hands the target to
 * a private helper that sets its fields through the matching MembersInjector. Values come from two
 * places. The three DoubleCheck providers built in initialize (database, SharedPreferences,
 * UserPreferences) are shared for the component's life. The getX helpers call static factory
 * proxies on every use, so view models, API objects, data sources and utils come from fresh module
 * calls per injection. The Builder must receive an AndroidModule, while the other three modules
 * fall back to new instances.
 */
package ro.calterel.dependencies;

import android.content.SharedPreferences;
import android.location.LocationManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ro.calterel.repository.api.CalteRelApi;
import ro.calterel.repository.datamodel.ActivityDataSource;
import ro.calterel.repository.datamodel.EventsDataSource;
import ro.calterel.repository.datamodel.LocationDataSource;
import ro.calterel.repository.datamodel.MapLocationTypeDataSource;
import ro.calterel.repository.datamodel.NotificationDataSource;
import ro.calterel.repository.datamodel.ScheduleObjectSource;
import ro.calterel.repository.datamodel.CalteRelDatabase;
import ro.calterel.util.ScheduleUtils;
import ro.calterel.util.UserPreferences;
import ro.calterel.view.activity.CompetitionDetailsActivity;
import ro.calterel.view.activity.CompetitionDetailsActivity_MembersInjector;
import ro.calterel.view.activity.MainActivity;
import ro.calterel.view.activity.MainActivity_MembersInjector;
import ro.calterel.view.activity.NotificationDetailsActivity;
import ro.calterel.view.activity.NotificationDetailsActivity_MembersInjector;
import ro.calterel.view.activity.SplashScreen;
import ro.calterel.view.activity.SplashScreen_MembersInjector;
import ro.calterel.view.fragment.ActivitiesFragment;
import ro.calterel.view.fragment.ActivitiesFragment_MembersInjector;
import ro.calterel.view.fragment.DailyScheduleFragment;
import ro.calterel.view.fragment.DailyScheduleFragment_MembersInjector;
import ro.calterel.view.fragment.MapFragment;
import ro.calterel.view.fragment.MapFragment_MembersInjector;
import ro.calterel.view.fragment.NotificationsFragment;
import ro.calterel.view.fragment.NotificationsFragment_MembersInjector;
import ro.calterel.view.fragment.NotificationsTabFragment;
import ro.calterel.view.fragment.NotificationsTabFragment_MembersInjector;
import ro.calterel.view.fragment.ScheduleFragment;
import ro.calterel.view.fragment.ScheduleFragment_MembersInjector;
import ro.calterel.viewmodel.ActivitiesViewModel;
import ro.calterel.viewmodel.EventsViewModel;
import ro.calterel.viewmodel.MapLocationTypeViewModel;
import ro.calterel.viewmodel.MapViewModel;
import ro.calterel.viewmodel.NotificationsViewModel;
import ro.calterel.viewmodel.ScheduleViewModel;

public final class DaggerDIComponent implements DIComponent {
  /**
   * Assigned last in initialize. It is read only by the getX helpers and inject helpers, and none
   * of these run before the constructor returns.
   */
  private AndroidModule androidModule;

  private NetworkModule networkModule;

  private PersistenceModule persistenceModule;

  private ViewModelModule viewModelModule;

  /**
   * Not wrapped in DoubleCheck, so each get() calls provideAppContext again. It feeds only the
   * database and SharedPreferences factories, and those are cached, so through this field it runs
   * at most once for each of them.
   */
  private AndroidModule_ProvideAppContextFactory provideAppContextProvider;

  /**
   * The cached database. Every data source getter passes this same object, although each data
   * source built around it comes from a new module call.
   */
  private Provider<CalteRelDatabase> provideCalteRelDataSourceProvider;

  /**
   * Cached SharedPreferences, used only as input to the UserPreferences factory.
   */
  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  /**
   * Cached UserPreferences. The same object goes into every target and view model that takes
   * preferences.
   */
  private Provider<UserPreferences> provideUserPreferencesProvider;

  /**
   * Reached only from Builder.build, which has already filled in default modules or thrown for a
   * missing AndroidModule.
   */
  private DaggerDIComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Nothing caches the client or Retrofit. Every getCalteRelApi() call, including each view model
   * build, runs provideHttpClient and provideRetrofit again.
   */
  private Retrofit getRetrofit() {
    return NetworkModule_ProvideRetrofitFactory.proxyProvideRetrofit(
        networkModule, NetworkModule_ProvideHttpClientFactory.proxyProvideHttpClient(networkModule));
  }

  /**
   * Builds the API over the Retrofit from getRetrofit. Each call therefore runs provideHttpClient,
   * provideRetrofit and provideCalteRelApi in that order.
   */
  private CalteRelApi getCalteRelApi() {
    return NetworkModule_ProvideCalteRelApiFactory.proxyProvideCalteRelApi(
        networkModule, getRetrofit());
  }

  /**
   * The data source comes from a new provideActivityDataSource call each time, but it wraps the
   * cached database.
   */
  private ActivityDataSource getActivityDataSource() {
    return PersistenceModule_ProvideActivityDataSourceFactory.proxyProvideActivityDataSource(
        persistenceModule, provideCalteRelDataSourceProvider.get());
  }

  /**
   * Each call runs the whole chain: HTTP client, Retrofit, API, activity data source, and then
   * provideActivitiesViewModel with the shared UserPreferences.
   */
  private ActivitiesViewModel getActivitiesViewModel() {
    return ViewModelModule_ProvideActivitiesViewModelFactory.proxyProvideActivitiesViewModel(
        viewModelModule,
        getCalteRelApi(),
        getActivityDataSource(),
        provideUserPreferencesProvider.get());
  }

  /**
   * The schedule object source is made per call over the same cached database.
   */
  private ScheduleObjectSource getScheduleObjectSource() {
    return PersistenceModule_ProvideScheduleObjectsSourceFactory.proxyProvideScheduleObjectsSource(
        persistenceModule, provideCalteRelDataSourceProvider.get());
  }

  private ScheduleViewModel getScheduleViewModel() {
    return ViewModelModule_ProvideScheduleViewModelFactory.proxyProvideScheduleViewModel(
        viewModelModule,
        getCalteRelApi(),
        getScheduleObjectSource(),
        provideUserPreferencesProvider.get());
  }

  /**
   * Makes its own DateUtils through the proxy. In injectScheduleFragment, provideDateUtils
   * therefore runs twice, once for the dateUtils field and once inside this ScheduleUtils.
   */
  private ScheduleUtils getScheduleUtils() {
    return AndroidModule_ProvideScheduleUtilsFactory.proxyProvideScheduleUtils(
        androidModule, AndroidModule_ProvideDateUtilsFactory.proxyProvideDateUtils(androidModule));
  }

  private EventsDataSource getEventsDataSource() {
    return PersistenceModule_ProvideEventDataSourceFactory.proxyProvideEventDataSource(
        persistenceModule, provideCalteRelDataSourceProvider.get());
  }

  /**
   * Used by ScheduleFragment, MapFragment and MainActivity, and each of these injections builds
   * its own API chain for it.
   */
  private EventsViewModel getEventsViewModel() {
    return ViewModelModule_ProvideEventsViewModelFactory.proxyProvideEventsViewModel(
        viewModelModule,
        getCalteRelApi(),
        getEventsDataSource(),
        provideUserPreferencesProvider.get());
  }

  private NotificationDataSource getNotificationDataSource() {
    return PersistenceModule_ProvideNotificationDataSourceFactory
        .proxyProvideNotificationDataSource(
            persistenceModule, provideCalteRelDataSourceProvider.get());
  }

  /**
   * Both data sources here receive the same cached database object from
   * provideCalteRelDataSourceProvider.
   */
  private NotificationsViewModel getNotificationsViewModel() {
    return ViewModelModule_ProvideNotificationsViewModelFactory
        .proxyProvideNotificationsViewModel(
            viewModelModule,
            getCalteRelApi(),
            getNotificationDataSource(),
            getEventsDataSource());
  }

  /**
   * A fresh location data source over the shared database.
   */
  private LocationDataSource getLocationDataSource() {
    return PersistenceModule_ProvideLocationDataSourceFactory.proxyProvideLocationDataSource(
        persistenceModule, provideCalteRelDataSourceProvider.get());
  }

  /**
   * Takes the API, the location data source and the shared UserPreferences.
   */
  private MapViewModel getMapViewModel() {
    return ViewModelModule_ProvideMapViewModelFactory.proxyProvideMapViewModel(
        viewModelModule,
        getCalteRelApi(),
        getLocationDataSource(),
        provideUserPreferencesProvider.get());
  }

  /**
   * Gets the context through a direct proxyProvideAppContext call rather than
   * provideAppContextProvider, so provideAppContext runs again for every LocationManager.
   */
  private LocationManager getLocationManager() {
    return AndroidModule_ProvideLocationManagerFactory.proxyProvideLocationManager(
        androidModule, AndroidModule_ProvideAppContextFactory.proxyProvideAppContext(androidModule));
  }

  private MapLocationTypeDataSource getMapLocationTypeDataSource() {
    return PersistenceModule_ProvideMapLocationTypeDataSourceFactory
        .proxyProvideMapLocationTypeDataSource(
            persistenceModule, provideCalteRelDataSourceProvider.get());
  }

  /**
   * Unlike the other view models that use a data source, this one takes no UserPreferences.
   */
  private MapLocationTypeViewModel getMapLocationTypeViewModel() {
    return ViewModelModule_ProvideMapLocationTypesViewModelFactory
        .proxyProvideMapLocationTypesViewModel(
            viewModelModule, getCalteRelApi(), getMapLocationTypeDataSource());
  }

  /**
   * The order matters. provideAppContextProvider must exist before the database and
   * SharedPreferences factories that take it, and the SharedPreferences provider must exist before
   * the UserPreferences factory is built on it.
   */
  private void initialize(final Builder builder) {
    this.viewModelModule = builder.viewModelModule;
    this.networkModule = builder.networkModule;
    this.persistenceModule = builder.persistenceModule;
    this.provideAppContextProvider = AndroidModule_ProvideAppContextFactory.create(builder.androidModule);
    // DoubleCheck runs provideCalteRelDataSource only on the first get(). Later calls, from any
    // thread, return that same object for the life of this component.
    this.provideCalteRelDataSourceProvider =
        DoubleCheck.provider(
            PersistenceModule_ProvideCalteRelDataSourceFactory.create(
                builder.persistenceModule, provideAppContextProvider));
    // Cached so that one SharedPreferences backs the single UserPreferences.
    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(
            AndroidModule_ProvideSharedPreferencesFactory.create(
                builder.androidModule, provideAppContextProvider));
    // The first get() on this provider builds SharedPreferences first, which calls
    // provideAppContext, and then builds UserPreferences.
    this.provideUserPreferencesProvider =
        DoubleCheck.provider(
            PersistenceModule_ProvideUserPreferencesFactory.create(
                builder.persistenceModule, provideSharedPreferencesProvider));
    this.androidModule = builder.androidModule;
  }

  /**
   * Each inject overload forwards to its helper. The helper returns the target, but these
   * overloads discard that value.
   */
  @Override
  public void inject(ActivitiesFragment fragment) {
    injectActivitiesFragment(fragment);
  }

  @Override
  public void inject(ScheduleFragment fragment) {
    injectScheduleFragment(fragment);
  }

  @Override
  public void inject(NotificationsFragment fragment) {
    injectNotificationsFragment(fragment);
  }

  @Override
  public void inject(NotificationsTabFragment fragment) {
    injectNotificationsTabFragment(fragment);
  }

  @Override
  public void inject(MapFragment fragment) {
    injectMapFragment(fragment);
  }

  @Override
  public void inject(NotificationDetailsActivity activity) {
    injectNotificationDetailsActivity(activity);
  }

  @Override
  public void inject(DailyScheduleFragment fragment) {
    injectDailyScheduleFragment(fragment);
  }

  @Override
  public void inject(CompetitionDetailsActivity activity) {
    injectCompetitionDetailsActivity(activity);
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void inject(SplashScreen screen) {
    injectSplashScreen(screen);
  }

  @Override
  public void inject(UserPreferences preferences) {
  }

  /**
   * Sets the view model, logger and date utils in that order, and each value comes from a new
   * module call.
   */
  private ActivitiesFragment injectActivitiesFragment(ActivitiesFragment instance) {
    ActivitiesFragment_MembersInjector.injectViewModel(instance, getActivitiesViewModel());
    ActivitiesFragment_MembersInjector.injectLogger(
        instance, AndroidModule_ProvideFabricTrackerFactory.proxyProvideFabricTracker(androidModule));
    ActivitiesFragment_MembersInjector.injectDateUtils(
        instance, AndroidModule_ProvideDateUtilsFactory.proxyProvideDateUtils(androidModule));
    return instance;
  }

  /**
   * Builds the API twice here, once for the schedule view model and once for the events view
   * model, so provideHttpClient and provideRetrofit each run twice per injection.
   */
  private ScheduleFragment injectScheduleFragment(ScheduleFragment instance) {
    ScheduleFragment_MembersInjector.injectViewModel(instance, getScheduleViewModel());
    ScheduleFragment_MembersInjector.injectLogger(
        instance, AndroidModule_ProvideFabricTrackerFactory.proxyProvideFabricTracker(androidModule));
    ScheduleFragment_MembersInjector.injectDateUtils(
        instance, AndroidModule_ProvideDateUtilsFactory.proxyProvideDateUtils(androidModule));
    ScheduleFragment_MembersInjector.injectScheduleUtils(instance, getScheduleUtils());
    ScheduleFragment_MembersInjector.injectUserPreferences(
        instance, provideUserPreferencesProvider.get());
    // ScheduleFragment gets both a ScheduleViewModel and an EventsViewModel. Each one is built
    // with its own getCalteRelApi() call.
    ScheduleFragment_MembersInjector.injectEventsViewModel(instance, getEventsViewModel());
    return instance;
  }

  /**
   * Only one API chain runs here. getNotificationsViewModel pairs it with notification and event
   * data sources that both wrap the cached database.
   */
  private NotificationsFragment injectNotificationsFragment(NotificationsFragment instance) {
    NotificationsFragment_MembersInjector.injectLogger(
        instance, AndroidModule_ProvideFabricTrackerFactory.proxyProvideFabricTracker(androidModule));
    NotificationsFragment_MembersInjector.injectNotificationsViewModel(
        instance, getNotificationsViewModel());
    NotificationsFragment_MembersInjector.injectUserPreferences(
        instance, provideUserPreferencesProvider.get());
    return instance;
  }

  private NotificationsTabFragment injectNotificationsTabFragment(
      NotificationsTabFragment instance) {
    NotificationsTabFragment_MembersInjector.injectLogger(
        instance, AndroidModule_ProvideFabricTrackerFactory.proxyProvideFabricTracker(androidModule));
    NotificationsTabFragment_MembersInjector.injectDateUtils(
        instance, AndroidModule_ProvideDateUtilsFactory.proxyProvideDateUtils(androidModule));
    return instance;
  }

  /**
   * Builds the API three times, for the map, events and map location type view models. It also
   * calls provideAppContext again through getLocationManager.
   */
  private MapFragment injectMapFragment(MapFragment instance) {
    MapFragment_MembersInjector.injectMapViewModel(instance, getMapViewModel());
    MapFragment_MembersInjector.injectLogger(
        instance, AndroidModule_ProvideFabricTrackerFactory.proxyProvideFabricTracker(androidModule));
    MapFragment_MembersInjector.injectEventsViewModel(instance, getEventsViewModel());
    MapFragment_MembersInjector.injectLocationManager(instance, getLocationManager());
    MapFragment_MembersInjector.injectMapLocationTypeViewModel(
        instance, getMapLocationTypeViewModel());
    MapFragment_MembersInjector.injectUserPreferences(instance, provideUserPreferencesProvider.get());
    return instance;
  }

  /**
   * Gets the same kind of NotificationsViewModel as NotificationsFragment, but from a separate
   * construction.
   */
  private NotificationDetailsActivity injectNotificationDetailsActivity(
      NotificationDetailsActivity instance) {
    NotificationDetailsActivity_MembersInjector.injectViewModel(
        instance, getNotificationsViewModel());
    NotificationDetailsActivity_MembersInjector.injectLogger(
        instance, AndroidModule_ProvideFabricTrackerFactory.proxyProvideFabricTracker(androidModule));
    return instance;
  }

  /**
   * No view model is injected here. provideDateUtils runs twice: once inside getScheduleUtils and
   * once for the dateUtils field.
   */
  private DailyScheduleFragment injectDailyScheduleFragment(DailyScheduleFragment instance) {
    DailyScheduleFragment_MembersInjector.injectScheduleUtils(instance, getScheduleUtils());
    DailyScheduleFragment_MembersInjector.injectDateUtils(
        instance, AndroidModule_ProvideDateUtilsFactory.proxyProvideDateUtils(androidModule));
    return instance;
  }

  private CompetitionDetailsActivity injectCompetitionDetailsActivity(
      CompetitionDetailsActivity instance) {
    CompetitionDetailsActivity_MembersInjector.injectLogger(
        instance, AndroidModule_ProvideFabricTrackerFactory.proxyProvideFabricTracker(androidModule));
    CompetitionDetailsActivity_MembersInjector.injectDateUtils(
        instance, AndroidModule_ProvideDateUtilsFactory.proxyProvideDateUtils(androidModule));
    return instance;
  }

  /**
   * Builds one events view model with its own API chain and hands over the shared UserPreferences.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectEventsViewModel(instance, getEventsViewModel());
    MainActivity_MembersInjector.injectUserPreferences(instance, provideUserPreferencesProvider.get());
    return instance;
  }

  /**
   * Only preferences are set. If this is the first injection, it triggers creation of the app
   * context, SharedPreferences and UserPreferences through the cached providers.
   */
  private SplashScreen injectSplashScreen(SplashScreen instance) {
    SplashScreen_MembersInjector.injectUserPreferences(instance, provideUserPreferencesProvider.get());
    return instance;
  }

  /**
   * Every module stays null until its setter is called or build fills in a default.
   */
  public static final class Builder {
    private AndroidModule androidModule;

    private NetworkModule networkModule;

    private PersistenceModule persistenceModule;

    private ViewModelModule viewModelModule;

    private Builder() {
    }

    /**
     * The defaults are written back into the builder, so building again reuses the same module
     * objects. Each component still keeps its own DoubleCheck caches, so provideCalteRelDataSource
     * runs once per component, not once per process.
     */
    public DIComponent build() {
      // NetworkModule, PersistenceModule and ViewModelModule can be built with no arguments, so
      // build creates them when they are missing.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      // AndroidModule has no default. build throws IllegalStateException with the module's class
      // name if androidModule was never called.
      if (androidModule == null) {
        throw new IllegalStateException(AndroidModule.class.getCanonicalName() + " must be set");
      }
      if (persistenceModule == null) {
        this.persistenceModule = new PersistenceModule();
      }
      if (viewModelModule == null) {
        this.viewModelModule = new ViewModelModule();
      }
      return new DaggerDIComponent(this);
    }

    /**
     * checkNotNull throws NullPointerException for a null argument, so a setter cannot clear a
     * module. If a setter is called more than once, the last value wins.
     */
    public Builder androidModule(AndroidModule androidModule) {
      this.androidModule = Preconditions.checkNotNull(androidModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder viewModelModule(ViewModelModule viewModelModule) {
      this.viewModelModule = Preconditions.checkNotNull(viewModelModule);
      return this;
    }

    public Builder persistenceModule(PersistenceModule persistenceModule) {
      this.persistenceModule = Preconditions.checkNotNull(persistenceModule);
      return this;
    }
  }
}
