/*
 * A Dagger Factory producing CourseStepPresenter objects, each wrapping an interactor, which links
 * interactor creation to activity injection.
 */
package com.cyvozo.children.parents.am.modules.ailearning.coursestep;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseStepPresenterFactory implements Factory<CourseStepPresenter> {
    private final Provider<CourseStepInteractor> interactorProvider;

    public CourseStepPresenterFactory(Provider<CourseStepInteractor> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static CourseStepPresenterFactory create(Provider<CourseStepInteractor> interactorProvider) {
        return new CourseStepPresenterFactory(interactorProvider);
    }

    @Override
    public CourseStepPresenter get() {
        // A new presenter is built per call, and the interactor is obtained first so that it
        // exists before the presenter constructor runs.
        return new CourseStepPresenter(interactorProvider.get());
    }
}
