/*
 * Builds GreatVideoInteractor objects for injection, each wrapping a KidsApiService. get() makes a
 * new interactor on every call and asks the service provider at that moment, so whether
 * interactors share one service depends on how that provider is scoped.
 */
package com.cyvozo.children.parents.am.modules.videosquare.greatvideo;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class GreatVideoInteractorFactory implements Factory<GreatVideoInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public GreatVideoInteractorFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static GreatVideoInteractorFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new GreatVideoInteractorFactory(apiServiceProvider);
  }

  @Override
  public GreatVideoInteractor get() {
    return new GreatVideoInteractor(apiServiceProvider.get());
  }
}
