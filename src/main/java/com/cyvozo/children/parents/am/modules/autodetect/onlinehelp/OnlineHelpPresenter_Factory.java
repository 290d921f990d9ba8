/*
 * Builds OnlineHelpPresenter objects. On every call, get pulls an OnlineHelpInteractor from the
 * stored provider and wraps it in a new presenter. OnlineHelpFragment_MembersInjector then injects
 * that presenter.
 */
package com.cyvozo.children.parents.am.modules.autodetect.onlinehelp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnlineHelpPresenter_Factory implements Factory<OnlineHelpPresenter> {
  private final Provider<OnlineHelpInteractor> interactorProvider;

  public OnlineHelpPresenter_Factory(Provider<OnlineHelpInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static OnlineHelpPresenter_Factory create(
      Provider<OnlineHelpInteractor> interactorProvider) {
    return new OnlineHelpPresenter_Factory(interactorProvider);
  }

  @Override
  public OnlineHelpPresenter get() {
    return new OnlineHelpPresenter(interactorProvider.get());
  }
}
