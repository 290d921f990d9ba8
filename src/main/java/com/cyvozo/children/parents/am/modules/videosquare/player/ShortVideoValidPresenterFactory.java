/*
 * A Dagger factory for ShortVideoValidPresenter. Each get() obtains an interactor from the
 * provider and wraps it in a new presenter. The interactor's scope is set by its own binding, not
 * by this class.
 */
package com.cyvozo.children.parents.am.modules.videosquare.player;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShortVideoValidPresenterFactory implements Factory<ShortVideoValidPresenter> {
  private final Provider<ShortVideoValidInteractor> interactorProvider;

  public ShortVideoValidPresenterFactory(Provider<ShortVideoValidInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static ShortVideoValidPresenterFactory create(
      Provider<ShortVideoValidInteractor> interactorProvider) {
    return new ShortVideoValidPresenterFactory(interactorProvider);
  }

  @Override
  public ShortVideoValidPresenter get() {
    return new ShortVideoValidPresenter(interactorProvider.get());
  }
}
