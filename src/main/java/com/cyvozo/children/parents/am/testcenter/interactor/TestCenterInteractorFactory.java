/*
 * Dagger-style Factory that builds a TestCenterInteractor. Every get() call creates a new instance
 * with the KidsApiService the provider supplies at that moment, so any sharing of the service is
 * left to the provider. create is a static shorthand for the constructor.
 */
package com.cyvozo.children.parents.am.testcenter.interactor;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class TestCenterInteractorFactory implements Factory<TestCenterInteractor> {
    private final Provider<KidsApiService> apiServiceProvider;

    public TestCenterInteractorFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public TestCenterInteractor get() {
        return new TestCenterInteractor(apiServiceProvider.get());
    }

    public static TestCenterInteractorFactory create(Provider<KidsApiService> apiServiceProvider) {
        return new TestCenterInteractorFactory(apiServiceProvider);
    }
}
