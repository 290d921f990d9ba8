package com.cyvozo.children.parents.am.modules.videosquare.list;

import com.cyvozo.children.parents.am.api.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the video square's interactor over the API service.
 */
public final class VideoSquareListModelFactory implements Factory<VideoSquareListInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public VideoSquareListModelFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public VideoSquareListInteractor get() {
    return new VideoSquareListInteractor(apiServiceProvider.get());
  }

  public static VideoSquareListModelFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new VideoSquareListModelFactory(apiServiceProvider);
  }
}
