/*
 * Dagger factory that builds ShootRouterInteractor objects on top of the KidsApiService that its
 * provider yields.
 */
package com.cyvozo.children.parents.am.modules.videosquare.shootrouter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class ShootRouterInteractorFactory implements Factory<ShootRouterInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public ShootRouterInteractorFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ShootRouterInteractor get() {
    // Builds a new interactor on every get(). Only the api service comes from the provider, so any
    // sharing of that service is down to the provider's scoping.
    return new ShootRouterInteractor(apiServiceProvider.get());
  }

  public static ShootRouterInteractorFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new ShootRouterInteractorFactory(apiServiceProvider);
  }
}
