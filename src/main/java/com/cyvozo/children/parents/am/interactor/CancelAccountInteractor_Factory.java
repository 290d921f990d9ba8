/*
 * Dagger factory for CancelAccountInteractor. Each get() builds a new instance and asks the
 * provider for the KidsApiService at that moment, not when the factory is created. create() is a
 * static shorthand for the constructor.
 */
package com.cyvozo.children.parents.am.interactor;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class CancelAccountInteractor_Factory implements Factory<CancelAccountInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public CancelAccountInteractor_Factory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CancelAccountInteractor get() {
    // A new instance on every call; this factory keeps no cached instance.
    return new CancelAccountInteractor(apiServiceProvider.get());
  }

  public static CancelAccountInteractor_Factory create(Provider<KidsApiService> apiServiceProvider) {
    return new CancelAccountInteractor_Factory(apiServiceProvider);
  }
}
