/*
 * Dagger factory that hands out a new FractionTaskPresenter on each get() call. Each presenter is
 * constructed from the FractionTaskInteractor the held Provider returns at that moment. The static
 * create() wraps a provider in a new factory.
 */
package com.cyvozo.children.parents.am.address.presenter.factory;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.model.FractionTaskInteractor;

import javax.inject.Provider;

public final class ProfilePresenterFactory implements Factory<FractionTaskPresenter> {

    private final Provider<FractionTaskInteractor> interactorProvider;

    public ProfilePresenterFactory(Provider<FractionTaskInteractor> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static ProfilePresenterFactory create(Provider<FractionTaskInteractor> interactorProvider){
        return new ProfilePresenterFactory(interactorProvider);
    }


    @Override
    public FractionTaskPresenter get() {
        return new FractionTaskPresenter(interactorProvider.get());
    }

}
