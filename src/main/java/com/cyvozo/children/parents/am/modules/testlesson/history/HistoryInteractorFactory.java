package com.cyvozo.children.parents.am.modules.testlesson.history;

import c.l.g_2;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class HistoryInteractorFactory implements g_2<HistoryInteractor> {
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
    return new HistoryInteractor(apiServiceProvider.get());
  }
}
