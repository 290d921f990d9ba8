/*
 * Dagger factory that builds a new ChangePasswordPresenter on each get(), using the model the
 * provider returns at that moment.
 */
package com.cyvozo.children.parents.am.presenter2;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.contract3.SubmitContract;

import javax.inject.Provider;

public final class ChangePasswordPresenterFactory
  implements Factory<ChangePasswordPresenter> {
  private final Provider<SubmitContract.Model> interactorProvider;

  public ChangePasswordPresenterFactory(Provider<SubmitContract.Model> provider) {
    this.interactorProvider = provider;
  }

  public static ChangePasswordPresenterFactory create(Provider<SubmitContract.Model> provider) {
    return new ChangePasswordPresenterFactory(provider);
  }

  @Override
  public ChangePasswordPresenter get() {
    // The provider is queried on every call, so each presenter gets whatever model the provider
    // returns then.
    return new ChangePasswordPresenter(this.interactorProvider.get());
  }
}
