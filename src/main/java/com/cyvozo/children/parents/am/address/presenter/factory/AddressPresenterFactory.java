/*
 * Dagger factory that builds a new AccompanyContainerPresenter on each get() call. It passes in
 * the AccompanyContainerInteractor that the held Provider supplies at that time. The static
 * create() wraps a given provider in a fresh factory instance.
 */
package com.cyvozo.children.parents.am.address.presenter.factory;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.model.AccompanyContainerInteractor;

import javax.inject.Provider;

public final class AddressPresenterFactory implements Factory<AccompanyContainerPresenter> {

    private final Provider<AccompanyContainerInteractor> interactorProvider;

    public AddressPresenterFactory(Provider<AccompanyContainerInteractor> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static AddressPresenterFactory create(Provider<AccompanyContainerInteractor> interactorProvider){
        return new AddressPresenterFactory(interactorProvider);
    }


    @Override
    public AccompanyContainerPresenter get() {
        return new AccompanyContainerPresenter(interactorProvider.get());
    }

}
