/*
 * Builds AdCheckPresenter objects. On every call, get pulls an AdCheckInteractor from the stored
 * provider and wraps it in a new presenter. AdCheckFragment_MembersInjector then injects that
 * presenter.
 */
package com.cyvozo.children.parents.am.modules.autodetect.adcheck;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdCheckPresenter_Factory implements Factory<AdCheckPresenter> {
  private final Provider<AdCheckInteractor> interactorProvider;

  public AdCheckPresenter_Factory(Provider<AdCheckInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static AdCheckPresenter_Factory create(Provider<AdCheckInteractor> interactorProvider) {
    return new AdCheckPresenter_Factory(interactorProvider);
  }

  @Override
  public AdCheckPresenter get() {
    return new AdCheckPresenter(interactorProvider.get());
  }
}
