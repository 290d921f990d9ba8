/*
 * Dagger Factory that builds a ParentClassDetailRequestPresenter around the interactor its
 * provider yields.
 */
package com.cyvozo.children.parents.am.modules.parentclass.detail.request;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParentClassDetailRequestPresenterFactory implements Factory<ParentClassDetailRequestPresenter> {
    private final Provider<ParentClassDetailRequestInteractor> interactorProvider;

    public ParentClassDetailRequestPresenterFactory(Provider<ParentClassDetailRequestInteractor> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    /**
     * Static shortcut that does the same as calling the constructor.
     */
    public static ParentClassDetailRequestPresenterFactory create(
            Provider<ParentClassDetailRequestInteractor> interactorProvider) {
        return new ParentClassDetailRequestPresenterFactory(interactorProvider);
    }

    @Override
    public ParentClassDetailRequestPresenter get() {
        // Every get() constructs a new presenter. The interactor provider is asked each time
        // rather than once at construction.
        return new ParentClassDetailRequestPresenter(interactorProvider.get());
    }
}
