/*
 * Dagger factory that builds an AddressOrderPresenterImpl on each get() from the OrderApi
 * interactor in the stored provider; create is a static shorthand for the constructor.
 */
package com.cyvozo.children.parents.address.presenter;

import com.cyvozo.children.parents.am.address.contract.OrderContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressOrderPresenterFactory implements Factory<AddressOrderPresenterImpl> {
  private final Provider<OrderContract.OrderApi> interactorProvider;

  public AddressOrderPresenterFactory(Provider<OrderContract.OrderApi> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public AddressOrderPresenterImpl get() {
    // Nothing is cached here: each call asks the provider again and constructs a new presenter.
    return new AddressOrderPresenterImpl(interactorProvider.get());
  }

  public static AddressOrderPresenterFactory create(
      Provider<OrderContract.OrderApi> interactorProvider) {
    return new AddressOrderPresenterFactory(interactorProvider);
  }
}
