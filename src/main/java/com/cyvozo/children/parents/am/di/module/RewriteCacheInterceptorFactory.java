/*
 * Produces RewriteCacheInterceptor objects by fetching the Application from its provider and
 * handing it to NetworkModule.provideRewriteCacheInterceptor. A null interceptor throws
 * NullPointerException, and this class caches nothing between calls.
 */
package com.cyvozo.children.parents.am.di.module;

import android.app.Application;

import com.cyvozo.lib_common.net.RewriteCacheInterceptor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RewriteCacheInterceptorFactory implements Factory<RewriteCacheInterceptor> {
  private final NetworkModule module;

  /**
   * Resolved inside get(), so the Application is looked up each time an interceptor is requested.
   */
  private final Provider<Application> applicationProvider;

  public RewriteCacheInterceptorFactory(NetworkModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static RewriteCacheInterceptorFactory create(NetworkModule module,
      Provider<Application> applicationProvider) {
    return new RewriteCacheInterceptorFactory(module, applicationProvider);
  }

  /**
   * Static form for callers that already hold the module and the Application.
   */
  public static RewriteCacheInterceptor proxyProvideRewriteCacheInterceptor(NetworkModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideRewriteCacheInterceptor(application), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RewriteCacheInterceptor get() {
    return Preconditions.checkNotNull(module.provideRewriteCacheInterceptor(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
