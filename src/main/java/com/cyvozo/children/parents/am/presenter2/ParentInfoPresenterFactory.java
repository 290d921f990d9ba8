/*
 * Dagger factory that supplies ParentInfoPresenter with the interactor class of the same simple
 * name; writing the type in full keeps the two types apart.
 */
package com.cyvozo.children.parents.am.presenter2;

import dagger.internal.Factory;


import javax.inject.Provider;

public final class ParentInfoPresenterFactory
  implements Factory<ParentInfoPresenter> {
  private final Provider<com.cyvozo.children.parents.am.interactor.ParentInfoPresenter> interactorProvider;

  public ParentInfoPresenterFactory(Provider<com.cyvozo.children.parents.am.interactor.ParentInfoPresenter> provider) {
    this.interactorProvider = provider;
  }

  public static ParentInfoPresenterFactory create(Provider<com.cyvozo.children.parents.am.interactor.ParentInfoPresenter> provider) {
    return new ParentInfoPresenterFactory(provider);
  }

  @Override
  public ParentInfoPresenter get() {
    // Each call builds a new presenter around the interactor the provider returns then.
    return new ParentInfoPresenter(this.interactorProvider.get());
  }
}
