/*
 * Dagger factory that builds a FruitExchangeSettingInteractor, handing it the KidsApiService taken
 * from the stored provider.
 */
package com.cyvozo.children.parents.am.interactor;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class ReportPresenterFactory implements dagger.internal.Factory<FruitExchangeSettingInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public ReportPresenterFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FruitExchangeSettingInteractor get() {
    // The provider is consulted on each call, and a new interactor is created every time.
    return new FruitExchangeSettingInteractor(apiServiceProvider.get());
  }

  public static ReportPresenterFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new ReportPresenterFactory(apiServiceProvider);
  }
}
