/*
 * Dagger factory that constructs an ExpressDetailInteractor from the KidsApiService supplied by
 * the stored provider.
 */
package com.cyvozo.children.parents.am.interactor;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class DictPresenterFactory implements dagger.internal.Factory<ExpressDetailInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public DictPresenterFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ExpressDetailInteractor get() {
    // Both the provider lookup and the construction repeat on every call.
    return new ExpressDetailInteractor(apiServiceProvider.get());
  }

  public static DictPresenterFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new DictPresenterFactory(apiServiceProvider);
  }
}
