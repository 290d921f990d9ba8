package com.cyvozo.children.parents.am.tmallsign.repository;

import c.l.g_2;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class ScopedTmallSignRepositoryFactory implements g_2<ScopedTmallSignRepository> {
  private final Provider<KidsApiService> apiServiceProvider;

  public ScopedTmallSignRepositoryFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ScopedTmallSignRepository get() {
    return new ScopedTmallSignRepository(apiServiceProvider.get());
  }

  public static ScopedTmallSignRepositoryFactory create(
      Provider<KidsApiService> apiServiceProvider) {
    return new ScopedTmallSignRepositoryFactory(apiServiceProvider);
  }
}
