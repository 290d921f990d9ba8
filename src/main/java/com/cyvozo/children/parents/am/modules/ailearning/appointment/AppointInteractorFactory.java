/*
 * A Dagger Factory that builds an AppointCheckInteractor around a KidsApiService, and its output
 * type is the one AppointPresenterFactory consumes.
 */
package com.cyvozo.children.parents.am.modules.ailearning.appointment;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class AppointInteractorFactory implements Factory<AppointCheckInteractor> {
    private final Provider<KidsApiService> apiServiceProvider;

    public AppointInteractorFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    public static AppointInteractorFactory create(Provider<KidsApiService> apiServiceProvider) {
        return new AppointInteractorFactory(apiServiceProvider);
    }

    @Override
    public AppointCheckInteractor get() {
        // Each get call fetches the service and builds a new interactor, so the service is shared
        // only if the provider returns the same instance.
        return new AppointCheckInteractor(apiServiceProvider.get());
    }
}
