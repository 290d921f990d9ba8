/*
 * Dagger factory that makes a ClassAfterVideoInteractor from the KidsApiService supplied by its
 * provider. It resolves the service at each get() rather than once at construction.
 */
package com.cyvozo.children.parents.am.presenter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class ClassAfterVideoInteractorFactory implements Factory<ClassAfterVideoInteractor> {

    private final Provider<KidsApiService> apiServiceProvider;

    public ClassAfterVideoInteractorFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    public static ClassAfterVideoInteractorFactory create(Provider<KidsApiService> apiServiceProvider) {
        return new ClassAfterVideoInteractorFactory(apiServiceProvider);
    }

    /**
     * A new interactor is built on every call; nothing is cached.
     */
    @Override
    public ClassAfterVideoInteractor get() {
        return new ClassAfterVideoInteractor(apiServiceProvider.get());
    }
}
