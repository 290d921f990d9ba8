/*
 * Dagger factory for FractionTaskInteractor. get() resolves a KidsApiService through the provider
 * on every call and wraps it in a newly constructed interactor, so each call returns a distinct
 * object.
 */
package com.cyvozo.children.parents.am.model;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ModelFactory implements Factory<FractionTaskInteractor> {
    private final Provider<KidsApiService> apiService;

    public ModelFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiService = apiServiceProvider;
    }

    @Override
    public FractionTaskInteractor get() {
        return new FractionTaskInteractor(apiService.get());
    }

    public static ModelFactory create(Provider<KidsApiService> apiServiceProvider){
        return new ModelFactory(apiServiceProvider);
    }
}
