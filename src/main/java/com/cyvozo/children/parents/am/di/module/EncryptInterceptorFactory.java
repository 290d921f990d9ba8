/*
 * Produces EncryptInterceptor objects through NetworkModule.provideEncryptInterceptor and throws
 * NullPointerException if that returns null. Nothing is cached in this class, so repeated get()
 * calls each reach the module method again.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.lib_common.net.EncryptInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EncryptInterceptorFactory implements Factory<EncryptInterceptor> {
  private final NetworkModule module;

  public EncryptInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  public static EncryptInterceptorFactory create(NetworkModule module) {
    return new EncryptInterceptorFactory(module);
  }

  /**
   * Direct call form for code that already has a NetworkModule in hand.
   */
  public static EncryptInterceptor proxyProvideEncryptInterceptor(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideEncryptInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public EncryptInterceptor get() {
    return Preconditions.checkNotNull(module.provideEncryptInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
