/*
 * A Dagger Factory producing AiMyCourseListPresenter objects, each wrapping an interactor, which
 * links the interactor factory to the fragment injector in this package.
 */
package com.cyvozo.children.parents.am.modules.ailearning.mycourse;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AiMyCourseListPresenterFactory implements Factory<AiMyCourseListPresenter> {
    private final Provider<AiMyCourseListInteractor> interactorProvider;

    public AiMyCourseListPresenterFactory(Provider<AiMyCourseListInteractor> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static AiMyCourseListPresenterFactory create(Provider<AiMyCourseListInteractor> interactorProvider) {
        return new AiMyCourseListPresenterFactory(interactorProvider);
    }

    @Override
    public AiMyCourseListPresenter get() {
        // A new presenter is built per call, and the interactor is obtained first so that it
        // exists before the presenter constructor runs; nothing is cached.
        return new AiMyCourseListPresenter(interactorProvider.get());
    }
}
