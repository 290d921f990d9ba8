/*
 * Supplies SupervisePresenter instances. Each get() builds a new presenter from a
 * SuperviseInteractor taken from the provider at that moment.
 */
package com.cyvozo.children.parents.am.modules.video.supervise;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SupervisePresenter_Factory implements Factory<SupervisePresenter> {
    private final Provider<SuperviseInteractor> interactorProvider;

    public SupervisePresenter_Factory(Provider<SuperviseInteractor> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static SupervisePresenter_Factory create(
            Provider<SuperviseInteractor> interactorProvider) {
        return new SupervisePresenter_Factory(interactorProvider);
    }

    @Override
    public SupervisePresenter get() {
        // The provider is queried again for every presenter built.
        return new SupervisePresenter(interactorProvider.get());
    }
}
