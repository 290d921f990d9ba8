/*
 * Dagger Factory building a ParentClassInteractor from a KidsApiService provider. The create
 * method and the constructor are equivalent ways to obtain it.
 */
package com.cyvozo.children.parents.am.modules.parentclass.list.fragment;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class ParentClassFragmentInteractorFactory implements Factory<ParentClassInteractor> {
    private final Provider<KidsApiService> apiServiceProvider;

    public ParentClassFragmentInteractorFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    public static ParentClassFragmentInteractorFactory create(
            Provider<KidsApiService> apiServiceProvider) {
        return new ParentClassFragmentInteractorFactory(apiServiceProvider);
    }

    @Override
    public ParentClassInteractor get() {
        // The service is requested at get() time, not at construction, so building this factory
        // never touches the service provider.
        return new ParentClassInteractor(apiServiceProvider.get());
    }
}
