package com.cyvozo.children.parents.am.presenter2;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.module.mine.interactor.ParentInfoInteractor;

import javax.inject.Provider;

/**
 * Builds ParentInfoPresenter instances. Every get() takes an interactor from interactorProvider
 * and returns a new presenter.
 */
public final class ParentInfoPresenterFactory
  implements Factory<ParentInfoPresenter> {
  private final Provider<ParentInfoInteractor> interactorProvider;

  public ParentInfoPresenterFactory(Provider<ParentInfoInteractor> provider) {
    this.interactorProvider = provider;
  }

  public static ParentInfoPresenterFactory create(Provider<ParentInfoInteractor> provider) {
    return new ParentInfoPresenterFactory(provider);
  }

  @Override
  public ParentInfoPresenter get() {
    return new ParentInfoPresenter(this.interactorProvider.get());
  }
}
