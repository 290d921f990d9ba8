/*
 * Dagger factory for CourseTakenIteractor: it stores a KidsApiService provider and, on each get(),
 * asks it for a service and wraps it in a new interactor. Repeated calls give distinct instances.
 */
package com.cyvozo.children.parents.am.presenter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class CourseTakenInteractorFactory implements Factory<CourseTakenIteractor> {

    private final Provider<KidsApiService> apiServiceProvider;

    public CourseTakenInteractorFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    public static CourseTakenInteractorFactory create(Provider<KidsApiService> apiServiceProvider) {
        return new CourseTakenInteractorFactory(apiServiceProvider);
    }

    @Override
    public CourseTakenIteractor get() {
        return new CourseTakenIteractor(apiServiceProvider.get());
    }
}
