/*
 * Builds ParentTestCheckInteractor objects: each get() call constructs a new interactor around a
 * KidsApiService obtained from the stored provider at that moment.
 */
package com.cyvozo.children.parents.am.modules.parentclass.check;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class ParentTestCheckInteractorFactory implements Factory<ParentTestCheckInteractor> {
    private final Provider<KidsApiService> apiServiceProvider;

    public ParentTestCheckInteractorFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    public static ParentTestCheckInteractorFactory create(Provider<KidsApiService> apiServiceProvider) {
        return new ParentTestCheckInteractorFactory(apiServiceProvider);
    }

    @Override // javax.inject.Provider
    public ParentTestCheckInteractor get() {
        // Nothing is cached here, so two get() calls return two distinct interactors, and the
        // KidsApiService provider is asked each time.
        return new ParentTestCheckInteractor(this.apiServiceProvider.get());
    }
}
