/*
 * Dagger factory for AdmissionInteractor. Each call to get() fetches a KidsApiService from the
 * provider and constructs a separate interactor with it, so this class keeps no state beyond the
 * provider itself.
 */
package com.cyvozo.children.parents.am.model;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ManagerFactory implements Factory<AdmissionInteractor> {
    private final Provider<KidsApiService> apiService;

    public ManagerFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiService = apiServiceProvider;
    }

    @Override
    public AdmissionInteractor get() {
        return new AdmissionInteractor(apiService.get());
    }

    public static ManagerFactory create(Provider<KidsApiService> apiServiceProvider){
        return new ManagerFactory(apiServiceProvider);
    }
}
