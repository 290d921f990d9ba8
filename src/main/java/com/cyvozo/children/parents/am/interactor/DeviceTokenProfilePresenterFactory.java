/*
 * Dagger factory that builds an ExchangeManagerInteractor. It stores a KidsApiService provider and
 * passes the provider's value to the constructor on each get().
 */
package com.cyvozo.children.parents.am.interactor;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class DeviceTokenProfilePresenterFactory
    implements dagger.internal.Factory<ExchangeManagerInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public DeviceTokenProfilePresenterFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ExchangeManagerInteractor get() {
    // The provider is queried every time, and a separate interactor is created per call.
    return new ExchangeManagerInteractor(apiServiceProvider.get());
  }

  public static DeviceTokenProfilePresenterFactory create(
      Provider<KidsApiService> apiServiceProvider) {
    return new DeviceTokenProfilePresenterFactory(apiServiceProvider);
  }
}
