/*
 * Produces a new ParentClassDetailPresenter per get() call, using an interactor obtained from the
 * stored provider at that time. With a ParentClassDetailInteractorFactory as that provider, each
 * presenter gets its own fresh interactor.
 */
package com.cyvozo.children.parents.am.modules.parentclass.detail;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParentClassDetailPresenterFactory implements Factory<ParentClassDetailPresenter> {
    private final Provider<ParentClassDetailInteractor> interactorProvider;

    public ParentClassDetailPresenterFactory(Provider<ParentClassDetailInteractor> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    /**
     * Keeps the provider unresolved, so building this factory creates no interactor.
     */
    public static ParentClassDetailPresenterFactory create(Provider<ParentClassDetailInteractor> interactorProvider) {
        return new ParentClassDetailPresenterFactory(interactorProvider);
    }

    @Override // javax.inject.Provider
    public ParentClassDetailPresenter get() {
        return new ParentClassDetailPresenter(this.interactorProvider.get());
    }
}
