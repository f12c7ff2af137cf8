/*
 * Builds the HTTP stack behind CalteRelApi: an OkHttp client feeds Retrofit, which generates the
 * API implementation. None of these providers is scoped, so each injection creates a new client
 * and Retrofit.
 */
package ro.calterel.dependencies

import dagger.Module
import dagger.Provides

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import ro.calterel.repository.api.CalteRelApi

@Module
class NetworkModule {
    @Provides
    fun provideHttpClient(): OkHttpClient {
        val clientBuilder = OkHttpClient.Builder()
        // Only the connect timeout is raised; the read and write timeouts stay at OkHttp's
        // defaults.
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS)
        return clientBuilder.build()
    }

    @Provides
    fun provideRetrofit(httpClient: OkHttpClient): Retrofit {
        // The base URL comes from the calterel.api.url system property and falls back to a
        // built-in default. Retrofit requires that URL to end with a slash.
        return Retrofit.Builder()
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(System.getProperty("calterel.api.url", "http://api2.festival-api.example/"))
                .build()
    }

    @Provides
    fun provideCalteRelApi(retrofit: Retrofit): CalteRelApi {
        return retrofit.create(CalteRelApi::class.java)
    }
}
