package com.cyvozo.children.parents.am.tmallsign.repository;

import c.l.g_2;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class TmallSignRepositoryFactory implements g_2<TmallSignRepository> {
  private final Provider<KidsApiService> apiServiceProvider;

  public TmallSignRepositoryFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public TmallSignRepository get() {
    return new TmallSignRepository(apiServiceProvider.get());
  }

  public static TmallSignRepositoryFactory create(
      Provider<KidsApiService> apiServiceProvider) {
    return new TmallSignRepositoryFactory(apiServiceProvider);
  }
}
