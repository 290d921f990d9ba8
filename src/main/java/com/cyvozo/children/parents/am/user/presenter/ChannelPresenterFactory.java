/*
 * A Dagger factory that supplies a BindPhonePresenter, built around a BindPhoneInteractor taken
 * from the injected provider.
 */
package com.cyvozo.children.parents.am.user.presenter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.modules.user.model.BindPhoneInteractor;
import com.cyvozo.children.parents.am.modules.user.presenter.BindPhonePresenter;

import javax.inject.Provider;

public final class ChannelPresenterFactory implements Factory<BindPhonePresenter> {
  private final Provider<BindPhoneInteractor> interactorProvider;

  public ChannelPresenterFactory(Provider<BindPhoneInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static ChannelPresenterFactory create(
      Provider<BindPhoneInteractor> interactorProvider) {
    return new ChannelPresenterFactory(interactorProvider);
  }

  @Override
  public BindPhonePresenter get() {
    // Each call builds a new presenter and asks the provider for an interactor at that moment, so
    // the provider decides whether interactors are shared.
    return new BindPhonePresenter(interactorProvider.get());
  }
}
