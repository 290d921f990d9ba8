/*
 * A Dagger factory that supplies a RegisterPresenter wired to the ForgetPwdContract.Model the
 * injected provider yields.
 */
package com.cyvozo.children.parents.am.user.presenter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.contract.ForgetPwdContract;

import javax.inject.Provider;

public final class RegisterPresenterFactory implements Factory<RegisterPresenter> {
  private final Provider<ForgetPwdContract.Model> interactorProvider;

  public RegisterPresenterFactory(Provider<ForgetPwdContract.Model> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static RegisterPresenterFactory create(
      Provider<ForgetPwdContract.Model> interactorProvider) {
    return new RegisterPresenterFactory(interactorProvider);
  }

  @Override
  public RegisterPresenter get() {
    // Each call builds a new presenter around the provider's current model; the static create is
    // only a shorthand for the constructor.
    return new RegisterPresenter(interactorProvider.get());
  }
}
