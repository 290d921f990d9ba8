package com.cyvozo.children.parents.am.modules.videosquare.list;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PosterSharePresenter_Factory implements Factory<PosterSharePresenter> {
  private final Provider<PosterShareInteractor> interactorProvider;

  public PosterSharePresenter_Factory(Provider<PosterShareInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public PosterSharePresenter get() {
    return new PosterSharePresenter(interactorProvider.get());
  }

  public static PosterSharePresenter_Factory create(Provider<PosterShareInteractor> interactorProvider) {
    return new PosterSharePresenter_Factory(interactorProvider);
  }
}
