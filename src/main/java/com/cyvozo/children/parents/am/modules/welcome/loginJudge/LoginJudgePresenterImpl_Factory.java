/*
 * Dagger factory that builds a new LoginJudgePresenterImpl on each get(), taking the interactor
 * from its provider at that moment.
 */
package com.cyvozo.children.parents.am.modules.welcome.loginJudge;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginJudgePresenterImpl_Factory implements Factory<LoginJudgePresenterImpl> {
  private final Provider<LoginJudgeInteractorImpl> interactorProvider;

  public LoginJudgePresenterImpl_Factory(Provider<LoginJudgeInteractorImpl> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public LoginJudgePresenterImpl get() {
    return new LoginJudgePresenterImpl(interactorProvider.get());
  }

  public static LoginJudgePresenterImpl_Factory create(Provider<LoginJudgeInteractorImpl> interactorProvider) {
    return new LoginJudgePresenterImpl_Factory(interactorProvider);
  }
}
