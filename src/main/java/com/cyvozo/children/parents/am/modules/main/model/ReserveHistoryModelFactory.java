/*
 * Dagger Factory that builds a new ReserveHistoryModel per get() from the KidsApiService its
 * Provider supplies at that call.
 */
package com.cyvozo.children.parents.am.modules.main.model;

import com.cyvozo.children.parents.am.api.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReserveHistoryModelFactory implements Factory<ReserveHistoryModel> {
    private final Provider<KidsApiService> apiServiceProvider;
    public ReserveHistoryModelFactory(Provider<KidsApiService> apiService){
        this.apiServiceProvider = apiService;
    }
    /**
     * Static creator, equivalent to the constructor.
     */
    public static ReserveHistoryModelFactory create(Provider<KidsApiService> apiService) {
        return new ReserveHistoryModelFactory(apiService);
    }

    @Override
    public ReserveHistoryModel get() {
        return new ReserveHistoryModel(apiServiceProvider.get());
    }
}
