/*
 * Produces CourseTakenDetailIteractor objects for Dagger; get() pulls a KidsApiService from the
 * provider each time and constructs a new interactor around it.
 */
package com.cyvozo.children.parents.am.presenter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class CourseTakenDetailInteractorFactory implements Factory<CourseTakenDetailIteractor> {

    private final Provider<KidsApiService> apiServiceProvider;

    public CourseTakenDetailInteractorFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    /**
     * Static creator that only wraps the provider; the provider is stored, not called, until get()
     * runs.
     */
    public static CourseTakenDetailInteractorFactory create(Provider<KidsApiService> apiServiceProvider) {
        return new CourseTakenDetailInteractorFactory(apiServiceProvider);
    }

    @Override
    public CourseTakenDetailIteractor get() {
        return new CourseTakenDetailIteractor(apiServiceProvider.get());
    }
}
