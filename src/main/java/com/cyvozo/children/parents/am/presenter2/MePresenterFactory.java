/*
 * Dagger factory that creates a MePresenter on each get(), passing it the MeContract model taken
 * from the stored provider.
 */
package com.cyvozo.children.parents.am.presenter2;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.contract3.MeContract;

import javax.inject.Provider;

public final class MePresenterFactory
  implements Factory<MePresenter> {
  private final Provider<MeContract.Model> interactorProvider;

  public MePresenterFactory(Provider<MeContract.Model> provider) {
    this.interactorProvider = provider;
  }

  public static MePresenterFactory create(Provider<MeContract.Model> provider) {
    return new MePresenterFactory(provider);
  }

  @Override
  public MePresenter get() {
    // The model is looked up on each call and is not kept in this factory.
    return new MePresenter(this.interactorProvider.get());
  }
}
