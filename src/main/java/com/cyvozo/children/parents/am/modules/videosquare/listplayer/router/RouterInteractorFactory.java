/*
 * A Dagger factory that builds a ShortVideoRouterInteractor on demand. Each get() takes the API
 * service from its provider at that moment and constructs a new interactor. The service is shared
 * only if that provider's binding makes it so.
 */
package com.cyvozo.children.parents.am.modules.videosquare.listplayer.router;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class RouterInteractorFactory implements Factory<ShortVideoRouterInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public RouterInteractorFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static RouterInteractorFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new RouterInteractorFactory(apiServiceProvider);
  }

  @Override
  public ShortVideoRouterInteractor get() {
    return new ShortVideoRouterInteractor(apiServiceProvider.get());
  }
}
