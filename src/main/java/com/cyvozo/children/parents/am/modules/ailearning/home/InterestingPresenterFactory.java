/*
 * A Dagger Factory producing InterestingPresenter objects, each wrapping an interactor, which
 * links interactor creation to fragment injection.
 */
package com.cyvozo.children.parents.am.modules.ailearning.home;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InterestingPresenterFactory implements Factory<InterestingPresenter> {
    private final Provider<InterestingInteractor> interactorProvider;

    public InterestingPresenterFactory(Provider<InterestingInteractor> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static InterestingPresenterFactory create(Provider<InterestingInteractor> interactorProvider) {
        return new InterestingPresenterFactory(interactorProvider);
    }

    @Override
    public InterestingPresenter get() {
        // A new presenter is built per call, and the interactor is obtained first so that it
        // exists before the presenter constructor runs.
        return new InterestingPresenter(interactorProvider.get());
    }
}
