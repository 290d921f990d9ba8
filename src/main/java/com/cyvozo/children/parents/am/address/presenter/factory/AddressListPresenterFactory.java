/*
 * Dagger factory that hands out a new AccompanyPresenter on each get() call. Each presenter is
 * built from whatever AccompanyInteractor the held Provider returns at that moment. The static
 * create() wraps a provider in a new factory.
 */
package com.cyvozo.children.parents.am.address.presenter.factory;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.model.AccompanyInteractor;

import javax.inject.Provider;

public final class AddressListPresenterFactory implements Factory<AccompanyPresenter> {

    private final Provider<AccompanyInteractor> interactorProvider;

    public AddressListPresenterFactory(Provider<AccompanyInteractor> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static AddressListPresenterFactory create(Provider<AccompanyInteractor> interactorProvider){
        return new AddressListPresenterFactory(interactorProvider);
    }


    @Override
    public AccompanyPresenter get() {
        return new AccompanyPresenter(interactorProvider.get());
    }

}
