/*
 * Dagger factory that builds a new LoginJudgeInteractorImpl on each get(), taking the
 * KidsApiService from its provider at that moment.
 */
package com.cyvozo.children.parents.am.modules.welcome.loginJudge;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class LoginJudgeInteractorImpl_Factory implements Factory<LoginJudgeInteractorImpl> {
  private final Provider<KidsApiService> apiServiceProvider;

  public LoginJudgeInteractorImpl_Factory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public LoginJudgeInteractorImpl get() {
    return new LoginJudgeInteractorImpl(apiServiceProvider.get());
  }

  public static LoginJudgeInteractorImpl_Factory create(Provider<KidsApiService> apiServiceProvider) {
    return new LoginJudgeInteractorImpl_Factory(apiServiceProvider);
  }
}
