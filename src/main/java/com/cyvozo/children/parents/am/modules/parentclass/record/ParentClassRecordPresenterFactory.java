/*
 * Dagger Factory producing ParentClassRecordPresenter: get() asks the interactor provider and
 * wraps the result in a new presenter.
 */
package com.cyvozo.children.parents.am.modules.parentclass.record;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParentClassRecordPresenterFactory implements Factory<ParentClassRecordPresenter> {
    private final Provider<ParentClassRecordInteractor> interactorProvider;

    public ParentClassRecordPresenterFactory(Provider<ParentClassRecordInteractor> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static ParentClassRecordPresenterFactory create(
            Provider<ParentClassRecordInteractor> interactorProvider) {
        return new ParentClassRecordPresenterFactory(interactorProvider);
    }

    @Override
    public ParentClassRecordPresenter get() {
        // Every call yields a distinct presenter, even if the interactor is shared.
        return new ParentClassRecordPresenter(interactorProvider.get());
    }
}
