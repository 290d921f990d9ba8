/*
 * Dagger factory that builds a new FractionTaskViewPagerPresenter on each get() call. Each
 * presenter receives the FractionTaskViewPagerInteractor the held Provider supplies at that
 * moment. The static create() wraps a given provider in a fresh factory instance.
 */
package com.cyvozo.children.parents.am.address.presenter.factory;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.model.FractionTaskViewPagerInteractor;

import javax.inject.Provider;

public final class HistoryPresenterFactory implements Factory<FractionTaskViewPagerPresenter> {

    private final Provider<FractionTaskViewPagerInteractor> interactorProvider;

    public HistoryPresenterFactory(Provider<FractionTaskViewPagerInteractor> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static HistoryPresenterFactory create(Provider<FractionTaskViewPagerInteractor> interactorProvider){
        return new HistoryPresenterFactory(interactorProvider);
    }


    @Override
    public FractionTaskViewPagerPresenter get() {
        return new FractionTaskViewPagerPresenter(interactorProvider.get());
    }

}
