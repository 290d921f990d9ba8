/*
 * Dagger factory for ClassAfterImageInteractor: get() asks the provider for a KidsApiService and
 * hands it to a new interactor, so each call creates a fresh instance.
 */
package com.cyvozo.children.parents.am.presenter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class ClassAfterImageInteractorFactory implements Factory<ClassAfterImageInteractor> {

    private final Provider<KidsApiService> apiServiceProvider;

    public ClassAfterImageInteractorFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    /**
     * Static entry point that wraps the given provider; it has the same effect as calling the
     * constructor directly.
     */
    public static ClassAfterImageInteractorFactory create(Provider<KidsApiService> apiServiceProvider) {
        return new ClassAfterImageInteractorFactory(apiServiceProvider);
    }

    @Override
    public ClassAfterImageInteractor get() {
        return new ClassAfterImageInteractor(apiServiceProvider.get());
    }
}
