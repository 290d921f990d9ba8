/*
 * A Dagger factory that builds a ShortVideoInfoRepository on demand. Each get() resolves the API
 * service from its provider at call time and constructs a new repository. Any sharing of the
 * service comes only from the provider's binding.
 */
package com.cyvozo.children.parents.am.modules.videosquare.player;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class VideoInfoRepositoryFactory implements Factory<ShortVideoInfoRepository> {
  private final Provider<KidsApiService> apiServiceProvider;

  public VideoInfoRepositoryFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static VideoInfoRepositoryFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new VideoInfoRepositoryFactory(apiServiceProvider);
  }

  @Override
  public ShortVideoInfoRepository get() {
    return new ShortVideoInfoRepository(apiServiceProvider.get());
  }
}
