package com.cyvozo.children.parents.am.presenter2;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.interactor.ExpressDeliveryInteractor;

import javax.inject.Provider;

/**
 * Each get() builds a new ExpressDeliveryPresenter and asks the provider for its interactor every
 * time.
 */
public final class ExpressDeliveryPresenter_Factory implements Factory<ExpressDeliveryPresenter> {
  private final Provider<ExpressDeliveryInteractor> interactorProvider;

  public ExpressDeliveryPresenter_Factory(Provider<ExpressDeliveryInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public ExpressDeliveryPresenter get() {
    return new ExpressDeliveryPresenter(interactorProvider.get());
  }

  public static ExpressDeliveryPresenter_Factory create(
      Provider<ExpressDeliveryInteractor> interactorProvider) {
    return new ExpressDeliveryPresenter_Factory(interactorProvider);
  }
}
