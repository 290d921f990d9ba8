package com.cyvozo.children.parents.am.modules.videosquare.list;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the video square's presenter over its interactor.
 */
public final class VideoSquareListPresenterFactory implements Factory<VideoSquareListPresenter> {
  private final Provider<VideoSquareListInteractor> interactorProvider;

  public VideoSquareListPresenterFactory(Provider<VideoSquareListInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public VideoSquareListPresenter get() {
    return new VideoSquareListPresenter(interactorProvider.get());
  }

  public static VideoSquareListPresenterFactory create(Provider<VideoSquareListInteractor> interactorProvider) {
    return new VideoSquareListPresenterFactory(interactorProvider);
  }
}
