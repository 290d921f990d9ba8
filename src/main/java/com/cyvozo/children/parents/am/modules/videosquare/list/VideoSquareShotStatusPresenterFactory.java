package com.cyvozo.children.parents.am.modules.videosquare.list;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoSquareShotStatusPresenterFactory implements Factory<VideoSquareShotStatusPresenter> {
  private final Provider<VideoSquareShotInteractor> interactorProvider;
  private final Provider<ShotRecordInteractor> shotRecordsProvider;

  public VideoSquareShotStatusPresenterFactory(Provider<VideoSquareShotInteractor> interactorProvider,
      Provider<ShotRecordInteractor> shotRecordsProvider) {
    this.interactorProvider = interactorProvider;
    this.shotRecordsProvider = shotRecordsProvider;
  }

  @Override
  public VideoSquareShotStatusPresenter get() {
    return new VideoSquareShotStatusPresenter(interactorProvider.get(), shotRecordsProvider.get());
  }

  public static VideoSquareShotStatusPresenterFactory create(Provider<VideoSquareShotInteractor> interactorProvider,
      Provider<ShotRecordInteractor> shotRecordsProvider) {
    return new VideoSquareShotStatusPresenterFactory(interactorProvider, shotRecordsProvider);
  }
}
