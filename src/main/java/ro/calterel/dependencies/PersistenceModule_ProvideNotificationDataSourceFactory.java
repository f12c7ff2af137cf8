/*
 * Creates a NotificationDataSource from a CalteRelDatabase for the dependency graph. Each get()
 * looks up the database through databaseProvider, calls
 * PersistenceModule.provideNotificationDataSource and null-checks the result. The static proxy
 * method does the same work on a database the caller passes in, with no provider involved.
 */
package ro.calterel.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ro.calterel.repository.datamodel.NotificationDataSource;
import ro.calterel.repository.datamodel.CalteRelDatabase;

public final class PersistenceModule_ProvideNotificationDataSourceFactory
    implements Factory<NotificationDataSource> {
  private final PersistenceModule module;

  private final Provider<CalteRelDatabase> databaseProvider;

  public PersistenceModule_ProvideNotificationDataSourceFactory(
      PersistenceModule module, Provider<CalteRelDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public NotificationDataSource get() {
    // checkNotNull returns the value unchanged when it is non-null and otherwise throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideNotificationDataSource(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PersistenceModule_ProvideNotificationDataSourceFactory create(
      PersistenceModule module, Provider<CalteRelDatabase> databaseProvider) {
    return new PersistenceModule_ProvideNotificationDataSourceFactory(module, databaseProvider);
  }

  /**
   * Same null rule as get(), but the caller supplies the database, so no provider is consulted.
   */
  public static NotificationDataSource proxyProvideNotificationDataSource(
      PersistenceModule instance, CalteRelDatabase database) {
    return Preconditions.checkNotNull(
        instance.provideNotificationDataSource(database),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
