package com.cyvozo.children.parents.am.modules.videosquare.list;

import com.cyvozo.children.parents.am.api.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PosterShareInteractor_Factory implements Factory<PosterShareInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public PosterShareInteractor_Factory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PosterShareInteractor get() {
    return new PosterShareInteractor(apiServiceProvider.get());
  }

  public static PosterShareInteractor_Factory create(Provider<KidsApiService> apiServiceProvider) {
    return new PosterShareInteractor_Factory(apiServiceProvider);
  }
}
