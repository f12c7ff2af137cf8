/*
 * Wraps a CalteRelDatabase in an ActivityDataSource through
 * PersistenceModule.provideActivityDataSource. The factory form reads the database from
 * databaseProvider on every get(), so whether data sources share one database depends on that
 * provider, for example a DoubleCheck one. The static proxy takes the database directly from the
 * caller. Only the module's result is null-checked, not the database passed in.
 */
package ro.calterel.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ro.calterel.repository.datamodel.ActivityDataSource;
import ro.calterel.repository.datamodel.CalteRelDatabase;

public final class PersistenceModule_ProvideActivityDataSourceFactory implements Factory<ActivityDataSource> {
  private final PersistenceModule module;

  /**
   * This provider is not wrapped here. Any caching of the database has to come from the provider
   * passed to the constructor or to create.
   */
  private final Provider<CalteRelDatabase> databaseProvider;

  public PersistenceModule_ProvideActivityDataSourceFactory(
      PersistenceModule module, Provider<CalteRelDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ActivityDataSource get() {
    return Preconditions.checkNotNull(
        module.provideActivityDataSource(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This is equivalent to the constructor. It gives callers a static entry point that takes the
   * same two arguments.
   */
  public static PersistenceModule_ProvideActivityDataSourceFactory create(
      PersistenceModule module, Provider<CalteRelDatabase> databaseProvider) {
    return new PersistenceModule_ProvideActivityDataSourceFactory(module, databaseProvider);
  }

  /**
   * Static form in which the caller supplies the database. DaggerDIComponent passes the cached
   * object from provideCalteRelDataSourceProvider, and a null data source throws
   * NullPointerException.
   */
  public static ActivityDataSource proxyProvideActivityDataSource(
      PersistenceModule instance, CalteRelDatabase database) {
    return Preconditions.checkNotNull(
        instance.provideActivityDataSource(database),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
