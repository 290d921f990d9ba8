/*
 * Creates a new ParentTestCheckPresenter on every get() call, passing it an interactor fetched
 * from the stored provider. That provider can be a ParentTestCheckInteractorFactory, since that
 * class is a Provider of the same type.
 */
package com.cyvozo.children.parents.am.modules.parentclass.check;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParentTestCheckPresenterFactory implements Factory<ParentTestCheckPresenter> {
    private final Provider<ParentTestCheckInteractor> interactorProvider;

    public ParentTestCheckPresenterFactory(Provider<ParentTestCheckInteractor> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static ParentTestCheckPresenterFactory create(Provider<ParentTestCheckInteractor> interactorProvider) {
        return new ParentTestCheckPresenterFactory(interactorProvider);
    }

    @Override // javax.inject.Provider
    public ParentTestCheckPresenter get() {
        // The interactor is resolved before the presenter is constructed, so a failing provider
        // means no presenter is made.
        return new ParentTestCheckPresenter(this.interactorProvider.get());
    }
}
