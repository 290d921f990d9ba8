/*
 * Builds a SocketIOManager by fetching a KidsApiService from its Provider and passing it to
 * SocketIOModule, which pairs it with the view that module holds. get() reads the provider, calls
 * the module and checks for null on every call. The static proxy takes the service from its caller
 * instead.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SocketIOManagerFactory2 implements Factory<SocketIOManager> {
  /**
   * The SocketIOModule carrying the view that each new manager is given.
   */
  private final SocketIOModule module;

  /**
   * Supplies the KidsApiService passed to every manager; read once per get().
   */
  private final Provider<KidsApiService> iApiServiceProvider;

  public SocketIOManagerFactory2(
      SocketIOModule module, Provider<KidsApiService> iApiServiceProvider) {
    this.module = module;
    this.iApiServiceProvider = iApiServiceProvider;
  }

  public static SocketIOManagerFactory2 create(
      SocketIOModule module, Provider<KidsApiService> iApiServiceProvider) {
    return new SocketIOManagerFactory2(module, iApiServiceProvider);
  }

  /** Proxies {@link SocketIOModule#provideSocketIOManager(KidsApiService)}. */
  public static SocketIOManager proxyProvideSocketIOManager(SocketIOModule instance, KidsApiService iApiService) {
    // The module calls new each time, so each call returns a new manager unless the caller caches
    // it.
    return Preconditions.checkNotNull(
        instance.provideSocketIOManager(iApiService),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SocketIOManager get() {
    // The service is fetched before the module runs, and this factory keeps no reference to the
    // resulting manager.
    return Preconditions.checkNotNull(
        module.provideSocketIOManager(iApiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
