/*
 * Dagger factory for AccompanyContainerInteractor. get() pulls a KidsApiService from the provider
 * each time and builds a new interactor with it, so no instance is reused between calls and the
 * provider is the only state held.
 */
package com.cyvozo.children.parents.am.model;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RepositoryFactory implements Factory<AccompanyContainerInteractor> {
    private final Provider<KidsApiService> apiService;

    public RepositoryFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiService = apiServiceProvider;
    }

    @Override
    public AccompanyContainerInteractor get() {
        return new AccompanyContainerInteractor(apiService.get());
    }

    public static RepositoryFactory create(Provider<KidsApiService> apiServiceProvider){
        return new RepositoryFactory(apiServiceProvider);
    }


}
