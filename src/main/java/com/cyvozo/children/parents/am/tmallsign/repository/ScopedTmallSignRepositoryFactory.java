package com.cyvozo.children.parents.am.tmallsign.repository;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class ScopedTmallSignRepositoryFactory implements Factory<ScopedTmallSignRepository> {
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
