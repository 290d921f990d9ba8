/*
 * Supplies GreatVideoPresenter instances and links the interactor factory to the activity
 * injector. Each get() call builds a new presenter around whatever interactor the provider returns
 * at that time, so this factory never caches a presenter.
 */
package com.cyvozo.children.parents.am.modules.videosquare.greatvideo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GreatVideoPresenterFactory implements Factory<GreatVideoPresenter> {
  private final Provider<GreatVideoInteractor> interactorProvider;

  public GreatVideoPresenterFactory(Provider<GreatVideoInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static GreatVideoPresenterFactory create(Provider<GreatVideoInteractor>interactorProvider) {
    return new GreatVideoPresenterFactory(interactorProvider);
  }

  @Override
  public GreatVideoPresenter get() {
    return new GreatVideoPresenter(interactorProvider.get());
  }
}
