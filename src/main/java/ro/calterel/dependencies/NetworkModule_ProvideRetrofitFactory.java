/*
 * Builds Retrofit from an OkHttpClient through NetworkModule.provideRetrofit. get() fetches the
 * client from httpClientProvider every time, so whether the client is reused depends on that
 * provider, while the static proxy takes a client the caller already holds. Either path throws
 * NullPointerException if the module returns null.
 */
package ro.calterel.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> httpClientProvider;

  public NetworkModule_ProvideRetrofitFactory(
      NetworkModule module, Provider<OkHttpClient> httpClientProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public Retrofit get() {
    return Preconditions.checkNotNull(
        module.provideRetrofit(httpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkModule_ProvideRetrofitFactory create(
      NetworkModule module, Provider<OkHttpClient> httpClientProvider) {
    return new NetworkModule_ProvideRetrofitFactory(module, httpClientProvider);
  }

  /**
   * DaggerDIComponent's getRetrofit calls this with a client just made by proxyProvideHttpClient,
   * so both are rebuilt on each call.
   */
  public static Retrofit proxyProvideRetrofit(NetworkModule instance, OkHttpClient httpClient) {
    return Preconditions.checkNotNull(
        instance.provideRetrofit(httpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
