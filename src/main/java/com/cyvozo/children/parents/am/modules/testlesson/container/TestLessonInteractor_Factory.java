/*
 * Supplies TestLessonContainerIteractor objects, each built around a KidsApiService taken from a
 * provider.
 */
package com.cyvozo.children.parents.am.modules.testlesson.container;

import com.cyvozo.children.parents.am.api.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TestLessonInteractor_Factory implements Factory<TestLessonContainerIteractor> {
    private final Provider<KidsApiService> apiServiceProvider;

    public TestLessonInteractor_Factory(Provider<KidsApiService> mApiServiceProvider) {
        apiServiceProvider = mApiServiceProvider;
    }

    public static TestLessonInteractor_Factory create(Provider<KidsApiService> mApiServiceProvider) {
        return new TestLessonInteractor_Factory(mApiServiceProvider);
    }

    @Override
    public TestLessonContainerIteractor get() {
        // Builds a new interactor on every call and reads the API service from its provider each
        // time, so any sharing comes from that provider's scope.
        return new TestLessonContainerIteractor(apiServiceProvider.get());
    }
}
