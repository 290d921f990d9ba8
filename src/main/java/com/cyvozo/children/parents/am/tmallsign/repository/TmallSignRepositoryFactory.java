package com.cyvozo.children.parents.am.tmallsign.repository;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class TmallSignRepositoryFactory implements Factory<TmallSignRepository> {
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
