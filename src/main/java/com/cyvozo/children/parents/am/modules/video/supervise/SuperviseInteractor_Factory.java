/*
 * Supplies SuperviseInteractor instances. Each get() builds a new interactor around whatever
 * KidsApiService the provider returns at that moment.
 */
package com.cyvozo.children.parents.am.modules.video.supervise;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class SuperviseInteractor_Factory implements Factory<SuperviseInteractor> {
    private final Provider<KidsApiService> apiServiceProvider;

    public SuperviseInteractor_Factory(Provider<KidsApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    public static SuperviseInteractor_Factory create(Provider<KidsApiService> apiServiceProvider) {
        return new SuperviseInteractor_Factory(apiServiceProvider);
    }

    @Override
    public SuperviseInteractor get() {
        // The provider is consulted on every call, not once at construction.
        return new SuperviseInteractor(apiServiceProvider.get());
    }
}
