/*
 * Produces ReserveSuccessInteractor instances for dagger, each built from the KidsApiService
 * obtained from the Provider when get() runs.
 */
package com.cyvozo.children.parents.am.modules.main.model;

import com.cyvozo.children.parents.am.api.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleModelFactory implements Factory<ReserveSuccessInteractor> {
    private final Provider<KidsApiService> apiServiceProvider;
    public ScheduleModelFactory(Provider<KidsApiService> apiService){
        this.apiServiceProvider = apiService;
    }
    public static ScheduleModelFactory create(Provider<KidsApiService> apiService) {
        return new ScheduleModelFactory(apiService);
    }
    @Override
    public ReserveSuccessInteractor get() {
        // No reuse: each call makes a separate interactor.
        return new ReserveSuccessInteractor(apiServiceProvider.get());
    }
}
