/*
 * Dagger factory that builds an AddressListPresenterImpl on each get(), taking the AddressListApi
 * interactor from the stored provider; create is a static shorthand for the constructor.
 */
package com.cyvozo.children.parents.address.presenter;

import com.cyvozo.children.parents.am.address.contract.AddressListContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressListPresenterFactory implements Factory<AddressListPresenterImpl> {
  private final Provider<AddressListContract.AddressListApi> interactorProvider;

  public AddressListPresenterFactory(
      Provider<AddressListContract.AddressListApi> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public AddressListPresenterImpl get() {
    // Nothing is cached here: each call asks the provider again and returns a new presenter.
    return new AddressListPresenterImpl(interactorProvider.get());
  }

  public static AddressListPresenterFactory create(
      Provider<AddressListContract.AddressListApi> interactorProvider) {
    return new AddressListPresenterFactory(interactorProvider);
  }
}
