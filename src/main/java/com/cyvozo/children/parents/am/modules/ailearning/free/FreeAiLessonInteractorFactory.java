/*
 * A Dagger Factory that builds a FreeAiLessonInteractor around a KidsApiService, and its output
 * type is the one FreeAiLessonPresenterFactory consumes.
 */
package com.cyvozo.children.parents.am.modules.ailearning.free;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class FreeAiLessonInteractorFactory implements Factory<FreeAiLessonInteractor> {
    private final Provider<KidsApiService> apiServiceProvider;

    public FreeAiLessonInteractorFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    public static FreeAiLessonInteractorFactory create(Provider<KidsApiService> apiServiceProvider) {
        return new FreeAiLessonInteractorFactory(apiServiceProvider);
    }

    @Override
    public FreeAiLessonInteractor get() {
        // Each call fetches the service and constructs a fresh interactor, so the service is
        // shared only when the provider returns the same instance.
        return new FreeAiLessonInteractor(apiServiceProvider.get());
    }
}
