/*
 * Dagger factory that supplies VerifyCodeInputInteractor instances, each built around a
 * KidsApiService taken from the provider when get() runs.
 */
package com.cyvozo.children.parents.am.user.model;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.user.model.VerifyCodeInputInteractor;

import javax.inject.Provider;

public final class BehaviorValidatePresenterFactory implements Factory<VerifyCodeInputInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public BehaviorValidatePresenterFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public VerifyCodeInputInteractor get() {
    return new VerifyCodeInputInteractor(apiServiceProvider.get());
  }

  public static BehaviorValidatePresenterFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new BehaviorValidatePresenterFactory(apiServiceProvider);
  }
}
