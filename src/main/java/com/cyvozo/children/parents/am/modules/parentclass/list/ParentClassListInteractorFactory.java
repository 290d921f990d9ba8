/*
 * Dagger Factory producing ParentClassListInteractor: get() asks the provider for a KidsApiService
 * and passes it to the interactor's constructor.
 */
package com.cyvozo.children.parents.am.modules.parentclass.list;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class ParentClassListInteractorFactory implements Factory<ParentClassListInteractor> {
    private final Provider<KidsApiService> apiServiceProvider;

    public ParentClassListInteractorFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    public static ParentClassListInteractorFactory create(
            Provider<KidsApiService> apiServiceProvider) {
        return new ParentClassListInteractorFactory(apiServiceProvider);
    }

    @Override
    public ParentClassListInteractor get() {
        // Every call creates a new interactor. Whether the service is shared depends only on the
        // provider.
        return new ParentClassListInteractor(apiServiceProvider.get());
    }
}
