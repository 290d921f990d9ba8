package com.cyvozo.children.parents.am.modules.activities.history;

import c.l.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

/**
 * Builds an ActivityHistoryInteractor from the API service provider.
 */
public final class HistoryInteractorFactory implements Factory<ActivityHistoryInteractor> {
  private final Provider<KidsApiService> mApiServiceProvider;

  public HistoryInteractorFactory(Provider<KidsApiService> mApiServiceProvider) {
    this.mApiServiceProvider = mApiServiceProvider;
  }

  public static HistoryInteractorFactory create(Provider<KidsApiService> mApiServiceProvider) {
    return new HistoryInteractorFactory(mApiServiceProvider);
  }

  @Override
  public ActivityHistoryInteractor get() {
    // Each call creates a new interactor; nothing is cached.
    return new ActivityHistoryInteractor(mApiServiceProvider.get());
  }
}
