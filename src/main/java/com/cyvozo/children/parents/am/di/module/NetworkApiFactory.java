/*
 * Builds the KidsApiService by fetching a Gson and an OkHttpClient from their providers and
 * handing both to NetworkModule.provideApiService, which wires them into Retrofit for the gateway
 * URL. A null service throws NullPointerException.
 */
package com.cyvozo.children.parents.am.di.module;

import com.google.gson.Gson;
import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class NetworkApiFactory implements Factory<KidsApiService> {
  private final NetworkModule module;

  /**
   * Both providers are read only when get() runs, so the Gson and the client are resolved at that
   * point, not when the factory is constructed.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkApiFactory(NetworkModule module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static NetworkApiFactory create(NetworkModule module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkApiFactory(module, gsonProvider, okHttpClientProvider);
  }

  /**
   * Static form for callers that supply the Gson and the client themselves, with no providers
   * involved.
   */
  public static KidsApiService proxyProvideApiService(NetworkModule instance, Gson gson,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(instance.provideApiService(gson, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public KidsApiService get() {
    return Preconditions.checkNotNull(module.provideApiService(gsonProvider.get(), okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
