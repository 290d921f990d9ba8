/*
 * Dagger factory that hands out BindPhoneInteractor instances, each constructed with a
 * KidsApiService read from the provider at the time get() is called.
 */
package com.cyvozo.children.parents.am.user.model;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.user.model.BindPhoneInteractor;

import javax.inject.Provider;

public final class CompleteInfoPresenterFactory implements Factory<BindPhoneInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public CompleteInfoPresenterFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public BindPhoneInteractor get() {
    // No instance is kept, so two get() calls yield two interactors, though they may share the
    // service if the provider returns the same one.
    return new BindPhoneInteractor(apiServiceProvider.get());
  }

  public static CompleteInfoPresenterFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new CompleteInfoPresenterFactory(apiServiceProvider);
  }
}
