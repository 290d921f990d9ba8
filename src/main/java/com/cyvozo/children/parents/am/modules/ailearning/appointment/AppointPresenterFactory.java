/*
 * A Dagger Factory producing AppointCheckPresenter objects, each wrapping an interactor, which
 * links interactor creation to fragment injection.
 */
package com.cyvozo.children.parents.am.modules.ailearning.appointment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppointPresenterFactory implements Factory<AppointCheckPresenter> {
    private final Provider<AppointCheckInteractor> interactorProvider;

    public AppointPresenterFactory(Provider<AppointCheckInteractor> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static AppointPresenterFactory create(Provider<AppointCheckInteractor> interactorProvider) {
        return new AppointPresenterFactory(interactorProvider);
    }

    @Override
    public AppointCheckPresenter get() {
        // A new presenter is built on every call, and the interactor is obtained first so that it
        // exists before the presenter constructor runs.
        return new AppointCheckPresenter(interactorProvider.get());
    }
}
