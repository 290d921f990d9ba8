/*
 * A Dagger factory for ShortVideoRouterPresenter. Each get() asks the provider for an interactor
 * and wraps it in a new presenter. The interactor's lifetime is decided by its own binding, not
 * here.
 */
package com.cyvozo.children.parents.am.modules.videosquare.listplayer.router;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RouterPresenterFactory implements Factory<ShortVideoRouterPresenter> {
  private final Provider<ShortVideoRouterInteractor> interactorProvider;

  public RouterPresenterFactory(Provider<ShortVideoRouterInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static RouterPresenterFactory create(Provider<ShortVideoRouterInteractor> interactorProvider) {
    return new RouterPresenterFactory(interactorProvider);
  }

  @Override
  public ShortVideoRouterPresenter get() {
    return new ShortVideoRouterPresenter(interactorProvider.get());
  }
}
