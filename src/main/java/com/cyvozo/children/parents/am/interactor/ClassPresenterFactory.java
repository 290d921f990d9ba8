/*
 * Dagger factory that constructs an ExpressDeliveryInteractor from the KidsApiService supplied by
 * the stored provider.
 */
package com.cyvozo.children.parents.am.interactor;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class ClassPresenterFactory implements dagger.internal.Factory<ExpressDeliveryInteractor> {
  private final Provider<KidsApiService> mApiServiceProvider;

  public ClassPresenterFactory(Provider<KidsApiService> mApiServiceProvider) {
    this.mApiServiceProvider = mApiServiceProvider;
  }

  @Override
  public ExpressDeliveryInteractor get() {
    // The provider is queried again on every call, and a fresh interactor is returned each time.
    return new ExpressDeliveryInteractor(mApiServiceProvider.get());
  }

  public static ClassPresenterFactory create(Provider<KidsApiService> mApiServiceProvider) {
    return new ClassPresenterFactory(mApiServiceProvider);
  }
}
