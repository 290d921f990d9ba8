/*
 * Dagger Factory making ParentClassPresenter instances, each built around the
 * ParentClassInteractor its provider returns at get() time.
 */
package com.cyvozo.children.parents.am.modules.parentclass.list.fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParentClassFragmentPresenterFactory implements Factory<ParentClassPresenter> {
    private final Provider<ParentClassInteractor> interactorProvider;

    public ParentClassFragmentPresenterFactory(Provider<ParentClassInteractor> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static ParentClassFragmentPresenterFactory create(
            Provider<ParentClassInteractor> interactorProvider) {
        return new ParentClassFragmentPresenterFactory(interactorProvider);
    }

    @Override
    public ParentClassPresenter get() {
        // Nothing is cached here: every call constructs a presenter.
        return new ParentClassPresenter(interactorProvider.get());
    }
}
