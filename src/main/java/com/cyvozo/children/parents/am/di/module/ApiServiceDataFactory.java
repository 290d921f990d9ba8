/*
 * Produces a GeetestManager by passing a KidsApiService from mApiServiceProvider into
 * ViewApiModule.provideGeetestManager. The proxyProvideData method does the same for a service the
 * caller already has.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.util.GeetestManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiServiceDataFactory implements Factory<GeetestManager> {
    private final ViewApiModule module;

    private final Provider<KidsApiService> mApiServiceProvider;

    public ApiServiceDataFactory(ViewApiModule module, Provider<KidsApiService> mApiServiceProvider) {
        this.module = module;
        this.mApiServiceProvider = mApiServiceProvider;
    }

    @Override
    public GeetestManager get() {
        // Each call asks mApiServiceProvider again and calls the module again. Whether callers
        // share one instance depends on how this factory and that provider are wrapped. A null
        // result throws NullPointerException.
        return Preconditions.checkNotNull(module.provideGeetestManager(mApiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApiServiceDataFactory create(ViewApiModule module, Provider<KidsApiService> mApiServiceProvider) {
        return new ApiServiceDataFactory(module, mApiServiceProvider);
    }

    public static GeetestManager proxyProvideData(ViewApiModule instance, KidsApiService mApiService) {
        return Preconditions.checkNotNull(instance.provideGeetestManager(mApiService), "Cannot return null from a non-@Nullable @Provides method");
    }
}
