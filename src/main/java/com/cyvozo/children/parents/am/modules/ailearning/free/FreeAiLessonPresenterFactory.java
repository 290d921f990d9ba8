/*
 * A Dagger Factory producing FreeAiLessonPresenter objects, each wrapping an interactor, which
 * links interactor creation to activity injection.
 */
package com.cyvozo.children.parents.am.modules.ailearning.free;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FreeAiLessonPresenterFactory implements Factory<FreeAiLessonPresenter> {
    private final Provider<FreeAiLessonInteractor> interactorProvider;

    public FreeAiLessonPresenterFactory(Provider<FreeAiLessonInteractor> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static FreeAiLessonPresenterFactory create(Provider<FreeAiLessonInteractor> interactorProvider) {
        return new FreeAiLessonPresenterFactory(interactorProvider);
    }

    @Override
    public FreeAiLessonPresenter get() {
        // A new presenter is built per call, and the interactor is obtained first so that it
        // exists before the presenter constructor runs.
        return new FreeAiLessonPresenter(interactorProvider.get());
    }
}
