/*
 * Supplies a MapLocationTypeDataSource backed by a CalteRelDatabase. get() resolves the database
 * through databaseProvider and hands it to PersistenceModule.provideMapLocationTypeDataSource. A
 * null result is turned into a NullPointerException, and the static proxy method does the same for
 * a database given directly.
 */
package ro.calterel.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ro.calterel.repository.datamodel.MapLocationTypeDataSource;
import ro.calterel.repository.datamodel.CalteRelDatabase;

public final class PersistenceModule_ProvideMapLocationTypeDataSourceFactory
    implements Factory<MapLocationTypeDataSource> {
  private final PersistenceModule module;

  private final Provider<CalteRelDatabase> databaseProvider;

  /**
   * The module and provider are stored as given; a null provider only fails later, with a
   * NullPointerException inside get().
   */
  public PersistenceModule_ProvideMapLocationTypeDataSourceFactory(
      PersistenceModule module, Provider<CalteRelDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public MapLocationTypeDataSource get() {
    // The database is fetched before the module method runs, so a provider that throws stops the
    // call before any data source is made.
    return Preconditions.checkNotNull(
        module.provideMapLocationTypeDataSource(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PersistenceModule_ProvideMapLocationTypeDataSourceFactory create(
      PersistenceModule module, Provider<CalteRelDatabase> databaseProvider) {
    return new PersistenceModule_ProvideMapLocationTypeDataSourceFactory(module, databaseProvider);
  }

  public static MapLocationTypeDataSource proxyProvideMapLocationTypeDataSource(
      PersistenceModule instance, CalteRelDatabase database) {
    return Preconditions.checkNotNull(
        instance.provideMapLocationTypeDataSource(database),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
