/*
 * Dagger factory that creates a new CompleteInformationPresenter on each get() call. It passes the
 * CompleteInformationInteractor obtained from the held Provider at that time. The static create()
 * wraps a given provider in a fresh factory instance.
 */
package com.cyvozo.children.parents.am.address.presenter.factory;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.model.CompleteInformationInteractor;

import javax.inject.Provider;

public final class DictPresenterFactory implements Factory<CompleteInformationPresenter> {

    private final Provider<CompleteInformationInteractor> interactorProvider;

    public DictPresenterFactory(Provider<CompleteInformationInteractor> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static DictPresenterFactory create(Provider<CompleteInformationInteractor> interactorProvider){
        return new DictPresenterFactory(interactorProvider);
    }


    @Override
    public CompleteInformationPresenter get() {
        return new CompleteInformationPresenter(interactorProvider.get());
    }

}
