/*
 * Dagger Factory that builds ParentTestDetailInteractor instances from the KidsApiService its
 * provider supplies.
 */
package com.cyvozo.children.parents.am.modules.parentclass.test;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class ParentTestInteractorFactory implements Factory<ParentTestDetailInteractor> {
    private final Provider<KidsApiService> apiServiceProvider;

    public ParentTestInteractorFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    public static ParentTestInteractorFactory create(
            Provider<KidsApiService> apiServiceProvider) {
        return new ParentTestInteractorFactory(apiServiceProvider);
    }

    @Override
    public ParentTestDetailInteractor get() {
        // Each get() creates a new interactor, using the service the provider returns at that
        // moment.
        return new ParentTestDetailInteractor(apiServiceProvider.get());
    }
}
