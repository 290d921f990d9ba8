package com.cyvozo.children.parents.am.modules.videosquare.list;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShotRecordPresenterFactory implements Factory<ShotRecordPresenter> {
  private final Provider<ShotRecordInteractor> interactorProvider;

  public ShotRecordPresenterFactory(Provider<ShotRecordInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public ShotRecordPresenter get() {
    return new ShotRecordPresenter(interactorProvider.get());
  }

  public static ShotRecordPresenterFactory create(Provider<ShotRecordInteractor> interactorProvider) {
    return new ShotRecordPresenterFactory(interactorProvider);
  }
}
