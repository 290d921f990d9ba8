/*
 * Dagger factory for AccompanyInteractor. Every get() call obtains a KidsApiService from the held
 * provider and hands it to a new interactor, so this factory caches nothing and returns a fresh
 * instance each time.
 */
package com.cyvozo.children.parents.am.model;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PresenterFactory implements Factory<AccompanyInteractor> {
    private final Provider<KidsApiService> apiService;

    public PresenterFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiService = apiServiceProvider;
    }

    @Override
    public AccompanyInteractor get() {
        return new AccompanyInteractor(apiService.get());
    }

    public static PresenterFactory create(Provider<KidsApiService> apiServiceProvider){
        return new PresenterFactory(apiServiceProvider);
    }
}
