package com.cyvozo.children.parents.am.modules.videosquare.list;

import com.cyvozo.children.parents.am.api.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShotRecordInteractorFactory implements Factory<ShotRecordInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public ShotRecordInteractorFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ShotRecordInteractor get() {
    return new ShotRecordInteractor(apiServiceProvider.get());
  }

  public static ShotRecordInteractorFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new ShotRecordInteractorFactory(apiServiceProvider);
  }
}
