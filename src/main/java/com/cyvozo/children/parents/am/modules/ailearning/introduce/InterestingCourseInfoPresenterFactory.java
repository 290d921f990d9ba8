/*
 * A Dagger Factory producing InterestingCourseInfoPresenter objects, each wrapping an interactor,
 * which links the interactor factory to the fragment injector in this package.
 */
package com.cyvozo.children.parents.am.modules.ailearning.introduce;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InterestingCourseInfoPresenterFactory implements Factory<InterestingCourseInfoPresenter> {
    private final Provider<InterestingCourseInfoInteractor> interactorProvider;

    public InterestingCourseInfoPresenterFactory(Provider<InterestingCourseInfoInteractor> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static InterestingCourseInfoPresenterFactory create(Provider<InterestingCourseInfoInteractor> interactorProvider) {
        return new InterestingCourseInfoPresenterFactory(interactorProvider);
    }

    @Override
    public InterestingCourseInfoPresenter get() {
        // A new presenter is built on every call, and the interactor is obtained first so that it
        // exists before the presenter constructor runs; nothing is cached between calls.
        return new InterestingCourseInfoPresenter(interactorProvider.get());
    }
}
