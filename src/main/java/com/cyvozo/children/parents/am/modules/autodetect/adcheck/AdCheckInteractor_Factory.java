/*
 * Builds AdCheckInteractor objects. On every call, get takes a KidsApiService from the stored
 * provider and constructs a new interactor around it. Separate calls give separate interactors,
 * which may still share one service if the provider reuses it.
 */
package com.cyvozo.children.parents.am.modules.autodetect.adcheck;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class AdCheckInteractor_Factory implements Factory<AdCheckInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public AdCheckInteractor_Factory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static AdCheckInteractor_Factory create(Provider<KidsApiService> apiServiceProvider) {
    return new AdCheckInteractor_Factory(apiServiceProvider);
  }

  @Override
  public AdCheckInteractor get() {
    return new AdCheckInteractor(apiServiceProvider.get());
  }
}
