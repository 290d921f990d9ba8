/*
 * Dagger factory that returns a new AccompanyHostPresenter on each get() call. Each presenter is
 * built from the AccompanyHostInteractor the held Provider yields at that moment. The static
 * create() wraps a provider in a new factory.
 */
package com.cyvozo.children.parents.am.address.presenter.factory;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.model.AccompanyHostInteractor;

import javax.inject.Provider;

public final class OrderPresenterFactory implements Factory<AccompanyHostPresenter> {

    private final Provider<AccompanyHostInteractor> interactorProvider;

    public OrderPresenterFactory(Provider<AccompanyHostInteractor> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static OrderPresenterFactory create(Provider<AccompanyHostInteractor> interactorProvider){
        return new OrderPresenterFactory(interactorProvider);
    }


    @Override
    public AccompanyHostPresenter get() {
        return new AccompanyHostPresenter(interactorProvider.get());
    }

}
