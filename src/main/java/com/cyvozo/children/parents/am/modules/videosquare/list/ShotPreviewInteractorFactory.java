package com.cyvozo.children.parents.am.modules.videosquare.list;

import com.cyvozo.children.parents.am.api.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShotPreviewInteractorFactory implements Factory<ShotPreviewInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public ShotPreviewInteractorFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ShotPreviewInteractor get() {
    return new ShotPreviewInteractor(apiServiceProvider.get());
  }

  public static ShotPreviewInteractorFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new ShotPreviewInteractorFactory(apiServiceProvider);
  }
}
