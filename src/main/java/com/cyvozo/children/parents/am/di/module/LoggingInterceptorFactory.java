/*
 * Supplies an HttpLoggingInterceptor from NetworkModule.provideLoggingInterceptor, which takes no
 * arguments, so the only dependency is the module instance held in the field.
 */
package com.cyvozo.children.parents.am.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingInterceptorFactory
  implements Factory<HttpLoggingInterceptor>
{
  private final NetworkModule module;
  
  public LoggingInterceptorFactory(NetworkModule paramNetworkModule)
  {
    this.module = paramNetworkModule;
  }
  
  public static LoggingInterceptorFactory create(NetworkModule paramNetworkModule)
  {
    return new LoggingInterceptorFactory(paramNetworkModule);
  }
  
  public static HttpLoggingInterceptor proxyProvideLoggingInterceptor(NetworkModule paramNetworkModule)
  {
    return Preconditions.checkNotNull(paramNetworkModule.provideLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public HttpLoggingInterceptor get()
  {
    // Each call goes back to the module, and a null return becomes a NullPointerException with the
    // message shown.
    return Preconditions.checkNotNull(this.module.provideLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
