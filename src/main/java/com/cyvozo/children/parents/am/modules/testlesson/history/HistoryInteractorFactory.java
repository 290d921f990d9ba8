/*
 * Builds HistoryInteractor objects for injection, taking the KidsApiService from a provider fixed
 * at construction.
 */
package com.cyvozo.children.parents.am.modules.testlesson.history;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class HistoryInteractorFactory implements Factory<HistoryInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public HistoryInteractorFactory(Provider<KidsApiService> mApiServiceProvider) {
    this.apiServiceProvider = mApiServiceProvider;
  }

  public static HistoryInteractorFactory create(
      Provider<KidsApiService> mApiServiceProvider) {
    return new HistoryInteractorFactory(mApiServiceProvider);
  }

  @Override
  public HistoryInteractor get() {
    // A new interactor is built on every get(), wrapping whatever service the provider hands back
    // at that moment.
    return new HistoryInteractor(apiServiceProvider.get());
  }
}
