/*
 * Dagger factory that builds ShootGuidePresenter objects from the interactor its provider yields.
 */
package com.cyvozo.children.parents.am.modules.videosquare.shootguide;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShootGuidePresenterFactory implements Factory<ShootGuidePresenter> {
  private final Provider<ShootGuideInteractor> interactorProvider;

  public ShootGuidePresenterFactory(Provider<ShootGuideInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public ShootGuidePresenter get() {
    // Builds a new presenter on every get(). Nothing is cached here, so repeated calls never
    // return the same instance.
    return new ShootGuidePresenter(interactorProvider.get());
  }

  public static ShootGuidePresenterFactory create(
      Provider<ShootGuideInteractor> interactorProvider) {
    return new ShootGuidePresenterFactory(interactorProvider);
  }
}
