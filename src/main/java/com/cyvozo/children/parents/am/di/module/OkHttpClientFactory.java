/*
 * Assembles the OkHttpClient for the injection graph: get() resolves five providers, the
 * Application plus logging, cache-rewrite, request-header and encryption interceptors, and passes
 * the results to NetworkModule.provideOkHttpClient, which decides how they are wired into the
 * client. A null client is rejected with a NullPointerException. Instances are not kept, so each
 * get() resolves every provider again and makes a new provideOkHttpClient call.
 */
package com.cyvozo.children.parents.am.di.module;

import android.app.Application;

import com.cyvozo.lib_common.net.EncryptInterceptor;
import com.cyvozo.lib_common.net.RequestHeaderInterceptor;
import com.cyvozo.lib_common.net.RewriteCacheInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientFactory
  implements Factory<OkHttpClient>
{
  private final NetworkModule module;
  private final Provider<Application> applicationProvider;
  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;
  private final Provider<RewriteCacheInterceptor> rewriteCacheControlInterceptorProvider;
  private final Provider<RequestHeaderInterceptor> requestHeaderInterceptorProvider;
  private final Provider<EncryptInterceptor> encryptInterceptorProvider;
  
  /**
   * paramProvider1 to paramProvider4 feed the logging, cache-rewrite, request-header and
   * encryption interceptor fields in that order; create() forwards its arguments in the same
   * order.
   */
  public OkHttpClientFactory(NetworkModule paramNetworkModule, Provider<Application> paramProvider, Provider<HttpLoggingInterceptor> paramProvider1, Provider<RewriteCacheInterceptor> paramProvider2, Provider<RequestHeaderInterceptor> paramProvider3, Provider<EncryptInterceptor> paramProvider4)
  {
    this.module = paramNetworkModule;
    this.applicationProvider = paramProvider;
    this.loggingInterceptorProvider = paramProvider1;
    this.rewriteCacheControlInterceptorProvider = paramProvider2;
    this.requestHeaderInterceptorProvider = paramProvider3;
    this.encryptInterceptorProvider = paramProvider4;
  }
  
  public static OkHttpClientFactory create(NetworkModule paramNetworkModule, Provider<Application> paramProvider, Provider<HttpLoggingInterceptor> paramProvider1, Provider<RewriteCacheInterceptor> paramProvider2, Provider<RequestHeaderInterceptor> paramProvider3, Provider<EncryptInterceptor> paramProvider4)
  {
    return new OkHttpClientFactory(paramNetworkModule, paramProvider, paramProvider1, paramProvider2, paramProvider3, paramProvider4);
  }
  
  /**
   * Builds a client from already resolved dependencies, bypassing all providers; argument order
   * mirrors provideOkHttpClient's parameters.
   */
  public static OkHttpClient proxyProvideOkHttpClient(NetworkModule paramNetworkModule, Application paramApplication, HttpLoggingInterceptor paramHttpLoggingInterceptor, RewriteCacheInterceptor paramRewriteCacheInterceptor, RequestHeaderInterceptor paramRequestHeaderInterceptor, EncryptInterceptor paramEncryptInterceptor)
  {
    return Preconditions.checkNotNull(paramNetworkModule.provideOkHttpClient(paramApplication, paramHttpLoggingInterceptor, paramRewriteCacheInterceptor, paramRequestHeaderInterceptor, paramEncryptInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public OkHttpClient get()
  {
    // Java evaluates the arguments left to right, so the providers are queried in the order
    // application, logging, cache-rewrite, request-header, encryption; an exception from any one
    // stops the rest from being queried and no client is built.
    return Preconditions.checkNotNull(this.module.provideOkHttpClient(this.applicationProvider.get(), this.loggingInterceptorProvider.get(), this.rewriteCacheControlInterceptorProvider.get(), this.requestHeaderInterceptorProvider.get(), this.encryptInterceptorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
