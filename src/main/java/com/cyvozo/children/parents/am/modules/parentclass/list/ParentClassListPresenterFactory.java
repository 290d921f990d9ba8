/*
 * Dagger Factory producing ParentClassListPresenter from the interactor its provider yields.
 */
package com.cyvozo.children.parents.am.modules.parentclass.list;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParentClassListPresenterFactory implements Factory<ParentClassListPresenter> {
    private final Provider<ParentClassListInteractor> interactorProvider;

    public ParentClassListPresenterFactory(Provider<ParentClassListInteractor> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static ParentClassListPresenterFactory create(
            Provider<ParentClassListInteractor> interactorProvider) {
        return new ParentClassListPresenterFactory(interactorProvider);
    }

    @Override
    public ParentClassListPresenter get() {
        // Each get() returns a new presenter. The provider is asked each time rather than once at
        // construction.
        return new ParentClassListPresenter(interactorProvider.get());
    }
}
