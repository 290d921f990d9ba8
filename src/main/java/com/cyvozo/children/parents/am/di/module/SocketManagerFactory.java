/*
 * Supplies SocketIOManager through SocketModule rather than SocketModule2, in the same pattern:
 * get() resolves a KidsApiService, calls the module and throws NullPointerException on null. The
 * static provideSocketIOManager takes a service the caller already holds.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SocketManagerFactory implements Factory<SocketIOManager> {
    /**
     * A SocketModule instance, also used by AutoDetectPresenterFactory for the auto-detect
     * Interactor.
     */
    private final SocketModule module;
    private final Provider<KidsApiService> iApiServiceProvider;

    public SocketManagerFactory(SocketModule module,
                                Provider<KidsApiService> iApiServiceProvider) {
        this.module = module;
        this.iApiServiceProvider = iApiServiceProvider;
    }

    public static SocketManagerFactory create(
            SocketModule module, Provider<KidsApiService> iApiServiceProvider) {
        return new SocketManagerFactory(module, iApiServiceProvider);
    }

    public static SocketIOManager provideSocketIOManager(
            SocketModule instance, KidsApiService iApiService) {
        return Preconditions.checkNotNull(
                instance.provideSocketIOManager(iApiService),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Asks the provider on every call and stores nothing, so reuse depends on what wraps this
     * factory.
     */
    @Override
    public SocketIOManager get() {
        return Preconditions.checkNotNull(
                module.provideSocketIOManager(iApiServiceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
