/*
 * Dagger factory for CompleteInformationInteractor. Each get() pulls a KidsApiService from the
 * held provider and passes it to a new interactor, so no instance is cached here and every call
 * returns a fresh object.
 */
package com.cyvozo.children.parents.am.model;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ClientFactory implements Factory<CompleteInformationInteractor> {
    private final Provider<KidsApiService> apiService;

    public ClientFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiService = apiServiceProvider;
    }

    @Override
    public CompleteInformationInteractor get() {
        return new CompleteInformationInteractor(apiService.get());
    }

    /**
     * Static creator that does the same as calling the constructor directly.
     */
    public static ClientFactory create(Provider<KidsApiService> apiServiceProvider){
        return new ClientFactory(apiServiceProvider);
    }
}
