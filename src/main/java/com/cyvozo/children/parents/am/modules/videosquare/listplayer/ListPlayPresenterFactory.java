/*
 * A Dagger factory for ListPlayPresenter. Each get() pulls an interactor from the injected
 * provider and wraps it in a new presenter. The presenter is therefore shared only as far as the
 * interactor binding makes it so.
 */
package com.cyvozo.children.parents.am.modules.videosquare.listplayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListPlayPresenterFactory implements Factory<ListPlayPresenter> {
  private final Provider<ListPlayInteractor> interactorProvider;

  public ListPlayPresenterFactory(Provider<ListPlayInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static ListPlayPresenterFactory create(Provider<ListPlayInteractor> interactorProvider) {
    return new ListPlayPresenterFactory(interactorProvider);
  }

  @Override
  public ListPlayPresenter get() {
    return new ListPlayPresenter(interactorProvider.get());
  }
}
