/*
 * A Dagger factory that supplies a LoginPresenter backed by a LoginModel from the injected
 * provider.
 */
package com.cyvozo.children.parents.am.user.presenter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.user.model.LoginModel;

import javax.inject.Provider;

public final class LoginPresenterFactory implements Factory<LoginPresenter> {
  private final Provider<LoginModel> interactorProvider;

  public LoginPresenterFactory(Provider<LoginModel> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static LoginPresenterFactory create(Provider<LoginModel> interactorProvider) {
    return new LoginPresenterFactory(interactorProvider);
  }

  @Override
  public LoginPresenter get() {
    // Every call returns a new presenter, so the mobile and areaCode stored on one are not seen by
    // another.
    return new LoginPresenter(interactorProvider.get());
  }
}
