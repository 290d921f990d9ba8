/*
 * Dagger factory that builds ShootRouterPresenter objects from the interactor its provider yields.
 */
package com.cyvozo.children.parents.am.modules.videosquare.shootrouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShootRouterPresenterFactory implements Factory<ShootRouterPresenter> {
  private final Provider<ShootRouterInteractor> interactorProvider;

  public ShootRouterPresenterFactory(Provider<ShootRouterInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public ShootRouterPresenter get() {
    // Builds a new presenter on every get(). Nothing is cached here, so repeated calls never
    // return the same instance.
    return new ShootRouterPresenter(interactorProvider.get());
  }

  public static ShootRouterPresenterFactory create(
      Provider<ShootRouterInteractor> interactorProvider) {
    return new ShootRouterPresenterFactory(interactorProvider);
  }
}
