/*
 * Supplies a HeaderStore from NetworkModule.provideHeaderStore, either through get on a factory
 * instance or through the static proxyProvideHelper that takes the module directly.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.lib_common.net.HeaderStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonModuleHelperFactory implements Factory<HeaderStore> {
  private final NetworkModule module;

  public CommonModuleHelperFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public HeaderStore get() {
    // Calls the module on every get. Whether the HeaderStore is shared depends on that module
    // method. A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideHeaderStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CommonModuleHelperFactory create(NetworkModule module) {
    return new CommonModuleHelperFactory(module);
  }

  public static HeaderStore proxyProvideHelper(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideHeaderStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
