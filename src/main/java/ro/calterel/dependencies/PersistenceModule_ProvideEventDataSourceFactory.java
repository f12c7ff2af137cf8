/*
 * Builds an EventsDataSource from a CalteRelDatabase. get() pulls the database from
 * databaseProvider at call time and passes it to PersistenceModule.provideEventDataSource. Whether
 * callers share one database depends on how that provider was built. The static proxy method
 * applies the same call and null check to a database passed in directly.
 */
package ro.calterel.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ro.calterel.repository.datamodel.EventsDataSource;
import ro.calterel.repository.datamodel.CalteRelDatabase;

/**
 * Holds only the module and a provider, so a new provideEventDataSource call happens on every
 * get().
 */
public final class PersistenceModule_ProvideEventDataSourceFactory implements Factory<EventsDataSource> {
  private final PersistenceModule module;

  private final Provider<CalteRelDatabase> databaseProvider;

  public PersistenceModule_ProvideEventDataSourceFactory(
      PersistenceModule module, Provider<CalteRelDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public EventsDataSource get() {
    // A null from the module becomes a NullPointerException with the message below rather than a
    // null return.
    return Preconditions.checkNotNull(
        module.provideEventDataSource(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PersistenceModule_ProvideEventDataSourceFactory create(
      PersistenceModule module, Provider<CalteRelDatabase> databaseProvider) {
    return new PersistenceModule_ProvideEventDataSourceFactory(module, databaseProvider);
  }

  public static EventsDataSource proxyProvideEventDataSource(
      PersistenceModule instance, CalteRelDatabase database) {
    return Preconditions.checkNotNull(
        instance.provideEventDataSource(database),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
