/*
 * Builds AutoDetectPresenter objects. On every call, get asks the stored provider for an
 * AutoDetectInteractor and wraps it in a new presenter. This links the interactor factory to
 * AutoDetectActivity_MembersInjector.
 */
package com.cyvozo.children.parents.am.modules.autodetect;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoDetectPresenter_Factory implements Factory<AutoDetectPresenter> {
  private final Provider<AutoDetectInteractor> interactorProvider;

  public AutoDetectPresenter_Factory(Provider<AutoDetectInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static AutoDetectPresenter_Factory create(
      Provider<AutoDetectInteractor> interactorProvider) {
    return new AutoDetectPresenter_Factory(interactorProvider);
  }

  @Override
  public AutoDetectPresenter get() {
    return new AutoDetectPresenter(interactorProvider.get());
  }
}
