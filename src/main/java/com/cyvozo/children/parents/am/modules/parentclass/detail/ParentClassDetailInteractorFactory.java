/*
 * Creates ParentClassDetailInteractor instances, each built around a KidsApiService taken from the
 * provider held since construction. Nothing is cached, so every get() returns a new interactor.
 */
package com.cyvozo.children.parents.am.modules.parentclass.detail;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class ParentClassDetailInteractorFactory implements Factory<ParentClassDetailInteractor> {
    private final Provider<KidsApiService> apiServiceProvider;

    public ParentClassDetailInteractorFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    /**
     * Static creation path matching the constructor, and the provider is not called until get().
     */
    public static ParentClassDetailInteractorFactory create(Provider<KidsApiService> apiServiceProvider) {
        return new ParentClassDetailInteractorFactory(apiServiceProvider);
    }

    @Override // javax.inject.Provider
    public ParentClassDetailInteractor get() {
        return new ParentClassDetailInteractor(this.apiServiceProvider.get());
    }
}
