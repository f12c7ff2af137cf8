package ro.calterel.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ro.calterel.repository.api.CalteRelApi;

/**
 * Creates CalteRelApi from a Retrofit fetched on each get(). This class caches neither the
 * Retrofit nor the API object, so every call goes through the module again.
 */
public final class NetworkModule_ProvideCalteRelApiFactory implements Factory<CalteRelApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideCalteRelApiFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CalteRelApi get() {
    return Preconditions.checkNotNull(
        module.provideCalteRelApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkModule_ProvideCalteRelApiFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideCalteRelApiFactory(module, retrofitProvider);
  }

  /**
   * Static form. DaggerDIComponent passes in the result of getRetrofit(), which rebuilds the
   * client and Retrofit on each call. A null API from the module throws NullPointerException.
   */
  public static CalteRelApi proxyProvideCalteRelApi(NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideCalteRelApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
