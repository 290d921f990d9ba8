/*
 * Builds AutoDetectInteractor objects. On every call, get fetches a KidsApiService from the stored
 * provider and wraps it in a new interactor. Two calls therefore give two interactors, though they
 * may share one service if the provider reuses it.
 */
package com.cyvozo.children.parents.am.modules.autodetect;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class AutoDetectInteractor_Factory implements Factory<AutoDetectInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public AutoDetectInteractor_Factory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static AutoDetectInteractor_Factory create(Provider<KidsApiService> apiServiceProvider) {
    return new AutoDetectInteractor_Factory(apiServiceProvider);
  }

  @Override
  public AutoDetectInteractor get() {
    return new AutoDetectInteractor(apiServiceProvider.get());
  }
}
