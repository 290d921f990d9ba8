/*
 * Sets the KidsApiService field of a CaptureActivity as a Dagger MembersInjector. injectMembers
 * draws one service from the provider and passes it to the static injectApiService, which writes
 * the package-private apiService field directly.
 */
package com.cyvozo.children.parents.am.modules.qrcode.activity;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class CaptureActivityMembersInjector implements MembersInjector<CaptureActivity> {
    private final Provider<KidsApiService> apiServiceProvider;

    public CaptureActivityMembersInjector(Provider<KidsApiService> mApiServiceProvider) {
        this.apiServiceProvider = mApiServiceProvider;
    }

    public static MembersInjector<CaptureActivity> create(
            Provider<KidsApiService> mApiServiceProvider) {
        return new CaptureActivityMembersInjector(mApiServiceProvider);
    }

    @Override
    public void injectMembers(CaptureActivity instance) {
        injectApiService(instance, this.apiServiceProvider.get());
    }

    /**
     * Being static, it can be called without an injector instance. It assigns whatever it is
     * given, null included.
     */
    public static void injectApiService(CaptureActivity instance, KidsApiService mApiService) {
        instance.apiService = mApiService;
    }
}
