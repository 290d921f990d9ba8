/*
 * Dagger Factory for ParentClassRecordInteractor. It holds a KidsApiService provider and, on each
 * get(), constructs an interactor around the service that provider returns.
 */
package com.cyvozo.children.parents.am.modules.parentclass.record;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class ParentClassRecordInteractorFactory implements Factory<ParentClassRecordInteractor> {
    private final Provider<KidsApiService> apiServiceProvider;

    public ParentClassRecordInteractorFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    public static ParentClassRecordInteractorFactory create(
            Provider<KidsApiService> apiServiceProvider) {
        return new ParentClassRecordInteractorFactory(apiServiceProvider);
    }

    @Override
    public ParentClassRecordInteractor get() {
        // Construction waits until this call, so creating the factory touches no service.
        return new ParentClassRecordInteractor(apiServiceProvider.get());
    }
}
