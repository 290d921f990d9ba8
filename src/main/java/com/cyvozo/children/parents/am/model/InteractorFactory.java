/*
 * Dagger factory for ChooseClassInteractor. get() asks the stored provider for a KidsApiService on
 * every call and builds a new interactor around it, so callers never share an instance made by
 * this factory.
 */
package com.cyvozo.children.parents.am.model;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class InteractorFactory implements Factory<ChooseClassInteractor> {
    private final Provider<KidsApiService> apiService;

    public InteractorFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiService = apiServiceProvider;
    }

    @Override
    public ChooseClassInteractor get() {
        return new ChooseClassInteractor(apiService.get());
    }

    /**
     * Static creator that does the same as calling the constructor directly.
     */
    public static InteractorFactory create(Provider<KidsApiService> apiServiceProvider){
        return new InteractorFactory(apiServiceProvider);
    }
}
