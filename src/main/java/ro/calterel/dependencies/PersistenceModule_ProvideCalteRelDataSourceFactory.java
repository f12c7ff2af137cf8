/*
 * Turns an Android Context into the CalteRelDatabase used by the dependency graph. get() asks
 * contextProvider for a Context, hands it to PersistenceModule.provideCalteRelDataSource and
 * null-checks the result. The static proxy method runs the same call on a Context the caller
 * already holds.
 */
package ro.calterel.dependencies;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ro.calterel.repository.datamodel.CalteRelDatabase;

/**
 * Supplies CalteRelDatabase from a Context through PersistenceModule. This factory keeps no
 * instance, so each get() calls provideCalteRelDataSource again.
 */
public final class PersistenceModule_ProvideCalteRelDataSourceFactory
    implements Factory<CalteRelDatabase> {
  private final PersistenceModule module;

  private final Provider<Context> contextProvider;

  public PersistenceModule_ProvideCalteRelDataSourceFactory(
      PersistenceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CalteRelDatabase get() {
    // If the module returns null, Preconditions.checkNotNull throws a NullPointerException
    // carrying this message, so get() never hands back a null database.
    return Preconditions.checkNotNull(
        module.provideCalteRelDataSource(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PersistenceModule_ProvideCalteRelDataSourceFactory create(
      PersistenceModule module, Provider<Context> contextProvider) {
    return new PersistenceModule_ProvideCalteRelDataSourceFactory(module, contextProvider);
  }

  /**
   * Takes a resolved Context instead of a Provider, so no lookup happens here; the module's result
   * gets the same null check as get().
   */
  public static CalteRelDatabase proxyProvideCalteRelDataSource(
      PersistenceModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideCalteRelDataSource(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
