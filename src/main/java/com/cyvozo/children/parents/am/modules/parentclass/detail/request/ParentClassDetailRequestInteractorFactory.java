/*
 * Dagger Factory that builds a ParentClassDetailRequestInteractor around the KidsApiService its
 * provider yields.
 */
package com.cyvozo.children.parents.am.modules.parentclass.detail.request;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class ParentClassDetailRequestInteractorFactory implements Factory<ParentClassDetailRequestInteractor> {
    private final Provider<KidsApiService> apiServiceProvider;

    public ParentClassDetailRequestInteractorFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    /**
     * Static shortcut that does the same as calling the constructor.
     */
    public static ParentClassDetailRequestInteractorFactory create(
            Provider<KidsApiService> apiServiceProvider) {
        return new ParentClassDetailRequestInteractorFactory(apiServiceProvider);
    }

    @Override
    public ParentClassDetailRequestInteractor get() {
        // Every get() constructs a new interactor. Only the api service may be shared, depending
        // on how its provider is scoped.
        return new ParentClassDetailRequestInteractor(apiServiceProvider.get());
    }
}
