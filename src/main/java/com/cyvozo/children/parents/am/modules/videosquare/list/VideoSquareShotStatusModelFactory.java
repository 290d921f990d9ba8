package com.cyvozo.children.parents.am.modules.videosquare.list;

import com.cyvozo.children.parents.am.api.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoSquareShotStatusModelFactory implements Factory<VideoSquareShotInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public VideoSquareShotStatusModelFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public VideoSquareShotInteractor get() {
    return new VideoSquareShotInteractor(apiServiceProvider.get());
  }

  public static VideoSquareShotStatusModelFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new VideoSquareShotStatusModelFactory(apiServiceProvider);
  }
}
