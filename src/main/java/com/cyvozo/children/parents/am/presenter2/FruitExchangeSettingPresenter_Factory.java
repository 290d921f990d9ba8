/*
 * Dagger factory for FruitExchangeSettingPresenter. Each get() builds a new presenter with the
 * FruitExchangeSettingInteractor that the provider returns at that moment. create() is a static
 * shorthand for the constructor used to obtain this factory.
 */
package com.cyvozo.children.parents.am.presenter2;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.interactor.FruitExchangeSettingInteractor;

import javax.inject.Provider;

public final class FruitExchangeSettingPresenter_Factory implements Factory<FruitExchangeSettingPresenter> {
  /**
   * Typed to the concrete FruitExchangeSettingInteractor class rather than a contract interface,
   * so only that class can be supplied.
   */
  private final Provider<FruitExchangeSettingInteractor> interactorProvider;

  public FruitExchangeSettingPresenter_Factory(
      Provider<FruitExchangeSettingInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public FruitExchangeSettingPresenter get() {
    return new FruitExchangeSettingPresenter(interactorProvider.get());
  }

  public static FruitExchangeSettingPresenter_Factory create(
      Provider<FruitExchangeSettingInteractor> interactorProvider) {
    return new FruitExchangeSettingPresenter_Factory(interactorProvider);
  }
}
