/*
 * Supplies a LocationDataSource built on a CalteRelDatabase. The constructor and create() only
 * store the module and the database provider. Nothing is resolved until get(), which fetches the
 * database, calls PersistenceModule.provideLocationDataSource and rejects a null result.
 */
package ro.calterel.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ro.calterel.repository.datamodel.LocationDataSource;
import ro.calterel.repository.datamodel.CalteRelDatabase;

public final class PersistenceModule_ProvideLocationDataSourceFactory
    implements Factory<LocationDataSource> {
  private final PersistenceModule module;

  /**
   * Asked again on each get(); this factory keeps neither the database nor the data source it
   * builds.
   */
  private final Provider<CalteRelDatabase> databaseProvider;

  public PersistenceModule_ProvideLocationDataSourceFactory(
      PersistenceModule module, Provider<CalteRelDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LocationDataSource get() {
    return Preconditions.checkNotNull(
        module.provideLocationDataSource(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PersistenceModule_ProvideLocationDataSourceFactory create(
      PersistenceModule module, Provider<CalteRelDatabase> databaseProvider) {
    return new PersistenceModule_ProvideLocationDataSourceFactory(module, databaseProvider);
  }

  /**
   * Skips the provider lookup and applies the same null check to a database the caller already
   * has.
   */
  public static LocationDataSource proxyProvideLocationDataSource(
      PersistenceModule instance, CalteRelDatabase database) {
    return Preconditions.checkNotNull(
        instance.provideLocationDataSource(database),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
