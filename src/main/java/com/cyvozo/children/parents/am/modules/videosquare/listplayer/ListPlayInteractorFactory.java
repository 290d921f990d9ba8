/*
 * A Dagger factory that builds a ListPlayInteractor on demand. The API service is taken from its
 * provider at each get() call, not at construction. Every call returns a new interactor, and
 * whether the service instance is shared depends on that provider's binding.
 */
package com.cyvozo.children.parents.am.modules.videosquare.listplayer;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class ListPlayInteractorFactory implements Factory<ListPlayInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public ListPlayInteractorFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static ListPlayInteractorFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new ListPlayInteractorFactory(apiServiceProvider);
  }

  @Override
  public ListPlayInteractor get() {
    return new ListPlayInteractor(apiServiceProvider.get());
  }
}
