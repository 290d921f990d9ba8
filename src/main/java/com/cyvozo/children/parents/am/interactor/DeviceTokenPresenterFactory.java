/*
 * Dagger factory for DeviceTokenPresenter. get() reads the KidsApiService from the stored provider
 * and builds a fresh presenter around it.
 */
package com.cyvozo.children.parents.am.interactor;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class DeviceTokenPresenterFactory implements dagger.internal.Factory<DeviceTokenPresenter> {
  private final Provider<KidsApiService> apiServiceProvider;

  public DeviceTokenPresenterFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public DeviceTokenPresenter get() {
    // There is no caching, so every call returns a new presenter.
    return new DeviceTokenPresenter(apiServiceProvider.get());
  }

  public static DeviceTokenPresenterFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new DeviceTokenPresenterFactory(apiServiceProvider);
  }
}
