/*
 * A Dagger factory that builds a ShortVideoValidInteractor on demand. Each get() resolves the API
 * service from its provider at call time and constructs a new interactor. Whether the service
 * instance is shared depends on the provider's binding.
 */
package com.cyvozo.children.parents.am.modules.videosquare.player;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class ShortVideoValidInteractorFactory implements Factory<ShortVideoValidInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public ShortVideoValidInteractorFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static ShortVideoValidInteractorFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new ShortVideoValidInteractorFactory(apiServiceProvider);
  }

  @Override
  public ShortVideoValidInteractor get() {
    return new ShortVideoValidInteractor(apiServiceProvider.get());
  }
}
