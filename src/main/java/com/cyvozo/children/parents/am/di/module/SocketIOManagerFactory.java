/*
 * Builds SocketIOManager for the graph through SocketModule2, which combines the KidsApiService
 * from the provider with the module's stored view. get() resolves the service each time. The
 * static provideSocketIOManager accepts one already resolved.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SocketIOManagerFactory implements Factory<SocketIOManager> {
    /**
     * Must be built with the view the manager should use, since SocketModule2 passes its stored
     * view into every manager.
     */
    private final SocketModule2 module;
    private final Provider<KidsApiService> iApiServiceProvider;

    public SocketIOManagerFactory(SocketModule2 module,
                                  Provider<KidsApiService> iApiServiceProvider) {
        this.module = module;
        this.iApiServiceProvider = iApiServiceProvider;
    }

    public static SocketIOManagerFactory create(
            SocketModule2 module, Provider<KidsApiService> iApiServiceProvider) {
        return new SocketIOManagerFactory(module, iApiServiceProvider);
    }

    public static SocketIOManager provideSocketIOManager(
            SocketModule2 instance, KidsApiService iApiService) {
        return Preconditions.checkNotNull(
                instance.provideSocketIOManager(iApiService),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * SocketModule2 makes a new SocketIOManager per call, so without scoping outside this factory
     * two get() calls give two managers.
     */
    @Override
    public SocketIOManager get() {
        return Preconditions.checkNotNull(
                module.provideSocketIOManager(iApiServiceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
