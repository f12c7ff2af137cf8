/*
 * Yields a ScheduleObjectSource built on a CalteRelDatabase. get() resolves the database at call
 * time, passes it to PersistenceModule.provideScheduleObjectsSource and null-checks what comes
 * back. Because no instance is kept, repeated get() calls each run the module method again.
 */
package ro.calterel.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ro.calterel.repository.datamodel.ScheduleObjectSource;
import ro.calterel.repository.datamodel.CalteRelDatabase;

public final class PersistenceModule_ProvideScheduleObjectsSourceFactory
    implements Factory<ScheduleObjectSource> {
  private final PersistenceModule module;

  private final Provider<CalteRelDatabase> databaseProvider;

  public PersistenceModule_ProvideScheduleObjectsSourceFactory(
      PersistenceModule module, Provider<CalteRelDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ScheduleObjectSource get() {
    // A null from provideScheduleObjectsSource surfaces here as a NullPointerException carrying
    // the message below.
    return Preconditions.checkNotNull(
        module.provideScheduleObjectsSource(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PersistenceModule_ProvideScheduleObjectsSourceFactory create(
      PersistenceModule module, Provider<CalteRelDatabase> databaseProvider) {
    return new PersistenceModule_ProvideScheduleObjectsSourceFactory(module, databaseProvider);
  }

  /**
   * Takes an already resolved database; the module result goes through the same null check as
   * get().
   */
  public static ScheduleObjectSource proxyProvideScheduleObjectsSource(
      PersistenceModule instance, CalteRelDatabase database) {
    return Preconditions.checkNotNull(
        instance.provideScheduleObjectsSource(database),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
