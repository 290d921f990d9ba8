/*
 * Dagger factory that builds an AddressEditPresenter on each get() by pulling the AddressApi
 * interactor from the stored provider; create is a static shorthand for the constructor.
 */
package com.cyvozo.children.parents.address.presenter;

import com.cyvozo.children.parents.am.address.contract.AddressContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressEditPresenterFactory implements Factory<AddressEditPresenter> {
  private final Provider<AddressContract.AddressApi> interactorProvider;

  public AddressEditPresenterFactory(Provider<AddressContract.AddressApi> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public AddressEditPresenter get() {
    // Nothing is cached here: each call asks the provider again and constructs a new presenter.
    return new AddressEditPresenter(interactorProvider.get());
  }

  public static AddressEditPresenterFactory create(
      Provider<AddressContract.AddressApi> interactorProvider) {
    return new AddressEditPresenterFactory(interactorProvider);
  }
}
