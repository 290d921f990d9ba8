/*
 * Dagger factory that builds a new AdmissionPresenter on each get() call. It passes the
 * AdmissionInteractor taken from the held Provider at that moment. The static create() wraps a
 * given provider in a new factory.
 */
package com.cyvozo.children.parents.am.address.presenter.factory;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.model.AdmissionInteractor;

import javax.inject.Provider;

public final class SettingsPresenterFactory implements Factory<AdmissionPresenter> {

    private final Provider<AdmissionInteractor> interactorProvider;

    public SettingsPresenterFactory(Provider<AdmissionInteractor> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static SettingsPresenterFactory create(Provider<AdmissionInteractor> interactorProvider){
        return new SettingsPresenterFactory(interactorProvider);
    }


    @Override
    public AdmissionPresenter get() {
        return new AdmissionPresenter(interactorProvider.get());
    }

}
