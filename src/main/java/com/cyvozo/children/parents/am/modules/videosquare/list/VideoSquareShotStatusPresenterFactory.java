package com.cyvozo.children.parents.am.modules.videosquare.list;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoSquareShotStatusPresenterFactory implements Factory<VideoSquareShotStatusPresenter> {
  private final Provider<VideoSquareShotInteractor> interactorProvider;

  public VideoSquareShotStatusPresenterFactory(Provider<VideoSquareShotInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public VideoSquareShotStatusPresenter get() {
    return new VideoSquareShotStatusPresenter(interactorProvider.get());
  }

  public static VideoSquareShotStatusPresenterFactory create(Provider<VideoSquareShotInteractor> interactorProvider) {
    return new VideoSquareShotStatusPresenterFactory(interactorProvider);
  }
}
