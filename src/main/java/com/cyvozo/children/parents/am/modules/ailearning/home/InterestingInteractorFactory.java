/*
 * A Dagger Factory that builds an InterestingInteractor around a KidsApiService, and its output
 * type is the one InterestingPresenterFactory consumes.
 */
package com.cyvozo.children.parents.am.modules.ailearning.home;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class InterestingInteractorFactory implements Factory<InterestingInteractor> {
    private final Provider<KidsApiService> apiServiceProvider;

    public InterestingInteractorFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    public static InterestingInteractorFactory create(Provider<KidsApiService> apiServiceProvider) {
        return new InterestingInteractorFactory(apiServiceProvider);
    }

    @Override
    public InterestingInteractor get() {
        // Each call fetches the service and constructs a fresh interactor, so the service is
        // shared only when the provider returns the same instance.
        return new InterestingInteractor(apiServiceProvider.get());
    }
}
