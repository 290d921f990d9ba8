/*
 * Dagger Factory building ParentTestDetailPresenter around the interactor obtained from its
 * provider.
 */
package com.cyvozo.children.parents.am.modules.parentclass.test;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParentTestPresenterFactory implements Factory<ParentTestDetailPresenter> {
    private final Provider<ParentTestDetailInteractor> interactorProvider;

    public ParentTestPresenterFactory(Provider<ParentTestDetailInteractor> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static ParentTestPresenterFactory create(
            Provider<ParentTestDetailInteractor> interactorProvider) {
        return new ParentTestPresenterFactory(interactorProvider);
    }

    @Override
    public ParentTestDetailPresenter get() {
        // Only the provider is held, so each get() constructs and returns a separate presenter.
        return new ParentTestDetailPresenter(interactorProvider.get());
    }
}
