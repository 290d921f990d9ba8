/*
 * Builds MonitorInteractor objects for injection, taking the KidsApiService from a provider fixed
 * at construction.
 */
package com.cyvozo.children.parents.am.modules.testlesson.monitor;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class MonitorInteractorFactory implements Factory<MonitorInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public MonitorInteractorFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MonitorInteractorFactory create(
      Provider<KidsApiService> apiServiceProvider) {
    return new MonitorInteractorFactory(apiServiceProvider);
  }

  @Override
  public MonitorInteractor get() {
    // A new interactor is built on every get(), wrapping whatever service the provider hands back
    // at that moment.
    return new MonitorInteractor(apiServiceProvider.get());
  }
}
