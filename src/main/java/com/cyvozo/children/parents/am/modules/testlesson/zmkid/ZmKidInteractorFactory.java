/*
 * Builds ZmKidInteractor objects on demand. The static create wraps a provider of the API service,
 * and every get call constructs a new interactor around whatever service that provider returns at
 * that moment.
 */
package com.cyvozo.children.parents.am.modules.testlesson.zmkid;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class ZmKidInteractorFactory implements dagger.internal.Factory<ZmKidInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public ZmKidInteractorFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static ZmKidInteractorFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new ZmKidInteractorFactory(apiServiceProvider);
  }

  @Override
  public ZmKidInteractor get() {
    return new ZmKidInteractor(apiServiceProvider.get());
  }
}
