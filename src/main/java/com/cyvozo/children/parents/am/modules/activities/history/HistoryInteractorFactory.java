/*
 * Supplies HistoryActivityInteractor objects to the dependency graph; the provider is fixed at
 * construction, and the service itself is fetched only when an interactor is requested.
 */
package com.cyvozo.children.parents.am.modules.activities.history;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

/**
 * Builds an HistoryActivityInteractor from the API service provider.
 */
public final class HistoryInteractorFactory implements Factory<HistoryActivityInteractor> {
  private final Provider<KidsApiService> mApiServiceProvider;

  public HistoryInteractorFactory(Provider<KidsApiService> mApiServiceProvider) {
    this.mApiServiceProvider = mApiServiceProvider;
  }

  public static HistoryInteractorFactory create(Provider<KidsApiService> mApiServiceProvider) {
    return new HistoryInteractorFactory(mApiServiceProvider);
  }

  @Override
  public HistoryActivityInteractor get() {
    // Not cached: every get() constructs a fresh interactor.
    return new HistoryActivityInteractor(mApiServiceProvider.get());
  }
}
