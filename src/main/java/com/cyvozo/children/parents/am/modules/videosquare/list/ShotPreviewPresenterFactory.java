package com.cyvozo.children.parents.am.modules.videosquare.list;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShotPreviewPresenterFactory implements Factory<ShotPreviewPresenter> {
  private final Provider<ShotPreviewInteractor> interactorProvider;

  public ShotPreviewPresenterFactory(Provider<ShotPreviewInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public ShotPreviewPresenter get() {
    return new ShotPreviewPresenter(interactorProvider.get());
  }

  public static ShotPreviewPresenterFactory create(Provider<ShotPreviewInteractor> interactorProvider) {
    return new ShotPreviewPresenterFactory(interactorProvider);
  }
}
