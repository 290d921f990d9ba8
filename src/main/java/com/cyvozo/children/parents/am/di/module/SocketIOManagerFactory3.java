/*
 * Supplies SocketIOManager by taking a KidsApiService from iApiServiceProvider and passing it to
 * SocketIOModule2.provideSocketIOManager, which builds a manager from that service and the
 * module's view. The module and provider are fixed at construction, and create is only a static
 * form of the constructor.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SocketIOManagerFactory3
        implements Factory<SocketIOManager> {
  private final SocketIOModule2 module;

  /**
   * Asked for the API service on every get(), so the service may be shared while each manager is
   * new.
   */
  private final Provider<KidsApiService> iApiServiceProvider;

  public SocketIOManagerFactory3(SocketIOModule2 module,
                                 Provider<KidsApiService> iApiServiceProvider) {
    this.module = module;
    this.iApiServiceProvider = iApiServiceProvider;
  }

  @Override
  public SocketIOManager get() {
    // No cache here: each get() makes a new SocketIOManager tied to the same module view; a null
    // would throw NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideSocketIOManager(iApiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SocketIOManagerFactory3 create(
      SocketIOModule2 module,
      Provider<KidsApiService> iApiServiceProvider) {
    return new SocketIOManagerFactory3(module, iApiServiceProvider);
  }

  /** Proxies {@link SocketIOModule2#provideSocketIOManager(KidsApiService)}. */
  public static SocketIOManager proxyProvide(
      SocketIOModule2 instance,
      KidsApiService iApiService) {
    // Same construction and check, using an API service the caller passes in directly.
    return Preconditions.checkNotNull(
        instance.provideSocketIOManager(iApiService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
