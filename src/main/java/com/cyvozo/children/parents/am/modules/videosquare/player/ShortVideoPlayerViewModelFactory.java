/*
 * A Dagger factory for ShortVideoPlayerViewModel. The Application and the video info repository
 * are resolved from their providers only when get() runs, and each call constructs a new view
 * model. The view model therefore does not hold these dependencies before it is requested.
 */
package com.cyvozo.children.parents.am.modules.videosquare.player;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShortVideoPlayerViewModelFactory implements Factory<ShortVideoPlayerViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ShortVideoInfoRepository> videoInfoRepositoryProvider;

  public ShortVideoPlayerViewModelFactory(Provider<Application> applicationProvider,
      Provider<ShortVideoInfoRepository> videoInfoRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.videoInfoRepositoryProvider = videoInfoRepositoryProvider;
  }

  public static ShortVideoPlayerViewModelFactory create(Provider<Application> applicationProvider,
      Provider<ShortVideoInfoRepository> videoInfoRepositoryProvider) {
    return new ShortVideoPlayerViewModelFactory(applicationProvider, videoInfoRepositoryProvider);
  }

  @Override
  public ShortVideoPlayerViewModel get() {
    // The arguments follow the constructor's order, Application first and then the repository.
    // Changing the constructor's parameters requires changing this call to match.
    return new ShortVideoPlayerViewModel(applicationProvider.get(), videoInfoRepositoryProvider.get());
  }
}
