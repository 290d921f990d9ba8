/*
 * Supplies the manager type from PresenterModule2, which builds a new one from the module's view
 * and a KidsApiService. get() resolves the service and calls the module. providePresenter takes
 * the service directly.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.util.GeetestManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies GeetestManager through PresenterModule2.provideGeetestManager. That path requires the
 * module's view to be a Context, unlike MinePresenterFactory's PresenterModule path.
 */
public final class PresenterFactory implements Factory<GeetestManager> {
    private final PresenterModule2 module;
    private final Provider<KidsApiService> mApiServiceProvider;

    public PresenterFactory(PresenterModule2 module, Provider<KidsApiService> mApiServiceProvider) {
        this.module = module;
        this.mApiServiceProvider = mApiServiceProvider;
    }

    public static PresenterFactory create(
            PresenterModule2 module, Provider<KidsApiService> mApiServiceProvider) {
        return new PresenterFactory(module, mApiServiceProvider);
    }

    public static GeetestManager providePresenter(
            PresenterModule2 instance, KidsApiService mApiService) {
        return Preconditions.checkNotNull(
                instance.provideGeetestManager(mApiService),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each call constructs a new manager in the module. If the module's view is not a Context, the
     * cast there throws ClassCastException, and that exception surfaces from this call.
     */
    @Override
    public GeetestManager get() {
        return Preconditions.checkNotNull(
                module.provideGeetestManager(mApiServiceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
