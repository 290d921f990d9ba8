/*
 * Dagger factory for CancelAccountPresenter. Each get() builds a new presenter, pulling whatever
 * AccountContract.Model the provider supplies at that moment. create() is a static shorthand for
 * the constructor.
 */
package com.cyvozo.children.parents.am.presenter2;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.contract3.AccountContract;

import javax.inject.Provider;

public final class CancelAccountPresenter_Factory implements Factory<CancelAccountPresenter> {
  private final Provider<AccountContract.Model> interactorProvider;

  public CancelAccountPresenter_Factory(Provider<AccountContract.Model> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public CancelAccountPresenter get() {
    // The presenter depends only on the contract's Model type, so any bound implementation can be
    // supplied.
    return new CancelAccountPresenter(interactorProvider.get());
  }

  public static CancelAccountPresenter_Factory create(
      Provider<AccountContract.Model> interactorProvider) {
    return new CancelAccountPresenter_Factory(interactorProvider);
  }
}
