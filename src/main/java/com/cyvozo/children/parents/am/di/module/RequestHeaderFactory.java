/*
 * Builds the RequestHeaderInterceptor from NetworkModule, feeding it a HeaderStore taken from
 * requestHeaderHelperProvider. The static proxyProvideRequestHeader does the same with a
 * HeaderStore passed in.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.lib_common.net.HeaderStore;
import com.cyvozo.lib_common.net.RequestHeaderInterceptor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RequestHeaderFactory implements Factory<RequestHeaderInterceptor> {
  private final NetworkModule module;

  private final Provider<HeaderStore> requestHeaderHelperProvider;

  public RequestHeaderFactory(NetworkModule module,
      Provider<HeaderStore> requestHeaderHelperProvider) {
    this.module = module;
    this.requestHeaderHelperProvider = requestHeaderHelperProvider;
  }

  @Override
  public RequestHeaderInterceptor get() {
    // Each call asks the provider for a HeaderStore and the module for a new interceptor result.
    // Whether either is shared depends on those two. A null interceptor throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideRequestHeaderInterceptor(requestHeaderHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RequestHeaderFactory create(NetworkModule module,
      Provider<HeaderStore> requestHeaderHelperProvider) {
    return new RequestHeaderFactory(module, requestHeaderHelperProvider);
  }

  public static RequestHeaderInterceptor proxyProvideRequestHeader(NetworkModule instance,
      HeaderStore requestHeaderHelper) {
    return Preconditions.checkNotNull(instance.provideRequestHeaderInterceptor(requestHeaderHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
