/*
 * Supplies LessonToAttendInteractor objects to Dagger. The KidsApiService provider is kept and
 * queried only when get() is called, and each call returns a new interactor.
 */
package com.cyvozo.children.parents.am.presenter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class LessonToAttendInteractorFactory implements Factory<LessonToAttendInteractor> {

    private final Provider<KidsApiService> apiServiceProvider;

    /**
     * Keeps the provider unresolved, so no service is requested from it yet.
     */
    public LessonToAttendInteractorFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    public static LessonToAttendInteractorFactory create(Provider<KidsApiService> apiServiceProvider) {
        return new LessonToAttendInteractorFactory(apiServiceProvider);
    }

    @Override
    public LessonToAttendInteractor get() {
        return new LessonToAttendInteractor(apiServiceProvider.get());
    }
}
