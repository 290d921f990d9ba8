/*
 * Hands the graph a manager object built by PresenterModule from a KidsApiService. get() pulls the
 * service from the provider, calls the module and throws NullPointerException if null comes back.
 * provideMinePresenter does the same with a service the caller has already resolved.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.util.GeetestManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies GeetestManager through PresenterModule.provideGeetestManager. PresenterFactory supplies
 * the same type through PresenterModule2.provideGeetestManager, and each needs its own module instance.
 */
public final class MinePresenterFactory implements Factory<GeetestManager> {
    private final PresenterModule module;
    /**
     * Asked once per get() call; the service it returns depends on the provider's own binding.
     */
    private final Provider<KidsApiService> mApiServiceProvider;

    public MinePresenterFactory(PresenterModule module, Provider<KidsApiService> mApiServiceProvider) {
        this.module = module;
        this.mApiServiceProvider = mApiServiceProvider;
    }

    public static MinePresenterFactory create(
            PresenterModule module, Provider<KidsApiService> mApiServiceProvider) {
        return new MinePresenterFactory(module, mApiServiceProvider);
    }

    public static GeetestManager provideMinePresenter(
            PresenterModule instance, KidsApiService mApiService) {
        return Preconditions.checkNotNull(
                instance.provideGeetestManager(mApiService),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * No result is kept, so each get() goes through the module again unless something outside
     * caches it.
     */
    @Override
    public GeetestManager get() {
        return Preconditions.checkNotNull(
                module.provideGeetestManager(mApiServiceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
