/*
 * Dagger factory for AccompanyHostInteractor. Each call to get() reads a KidsApiService from the
 * stored provider and constructs a new interactor around it, so callers receive a separate object
 * every time they ask.
 */
package com.cyvozo.children.parents.am.model;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ServiceFactory implements Factory<AccompanyHostInteractor> {
    private final Provider<KidsApiService> apiService;

    public ServiceFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiService = apiServiceProvider;
    }

    @Override
    public AccompanyHostInteractor get() {
        return new AccompanyHostInteractor(apiService.get());
    }

    public static ServiceFactory create(Provider<KidsApiService> apiServiceProvider){
        return new ServiceFactory(apiServiceProvider);
    }


}
