/*
 * Dagger-style Factory for TestReportInteractor. Every get() builds a fresh interactor with the
 * KidsApiService the provider supplies at that call, and create wraps the constructor as a static
 * method.
 */
package com.cyvozo.children.parents.am.testcenter.interactor;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class TestReportInteractorFactory implements Factory<TestReportInteractor> {
    private final Provider<KidsApiService> apiServiceProvider;

    public TestReportInteractorFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public TestReportInteractor get() {
        return new TestReportInteractor(apiServiceProvider.get());
    }

    public static TestReportInteractorFactory create(Provider<KidsApiService> apiServiceProvider) {
        return new TestReportInteractorFactory(apiServiceProvider);
    }
}
