/*
 * Dagger factory that returns a new ChooseClassPresenter on each get() call. Each presenter is
 * constructed from the ChooseClassInteractor the held Provider yields at that moment. The static
 * create() wraps a provider in a new factory.
 */
package com.cyvozo.children.parents.am.address.presenter.factory;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.model.ChooseClassInteractor;

import javax.inject.Provider;

public final class ChangeOrderPresenterFactory implements Factory<ChooseClassPresenter> {

    private final Provider<ChooseClassInteractor> interactorProvider;

    public ChangeOrderPresenterFactory(Provider<ChooseClassInteractor> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static ChangeOrderPresenterFactory create(Provider<ChooseClassInteractor> interactorProvider){
        return new ChangeOrderPresenterFactory(interactorProvider);
    }


    @Override
    public ChooseClassPresenter get() {
        return new ChooseClassPresenter(interactorProvider.get());
    }

}
