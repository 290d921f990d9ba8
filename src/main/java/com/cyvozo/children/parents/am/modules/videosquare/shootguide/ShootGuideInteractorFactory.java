/*
 * Dagger factory that builds ShootGuideInteractor objects on top of the KidsApiService that its
 * provider yields.
 */
package com.cyvozo.children.parents.am.modules.videosquare.shootguide;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class ShootGuideInteractorFactory implements Factory<ShootGuideInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public ShootGuideInteractorFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ShootGuideInteractor get() {
    // Builds a new interactor on every get(). Only the api service comes from the provider, so any
    // sharing of that service is down to the provider's scoping.
    return new ShootGuideInteractor(apiServiceProvider.get());
  }

  public static ShootGuideInteractorFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new ShootGuideInteractorFactory(apiServiceProvider);
  }
}
