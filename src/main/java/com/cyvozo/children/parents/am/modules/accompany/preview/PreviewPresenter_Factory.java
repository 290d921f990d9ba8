/*
 * Dagger factory for PreviewPresenter. Each get() builds a new presenter from the
 * PreviewInteractor its provider returns, and PreviewInteractor_Factory can serve as that
 * provider.
 */
package com.cyvozo.children.parents.am.modules.accompany.preview;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreviewPresenter_Factory implements Factory<PreviewPresenter> {
  private final Provider<PreviewInteractor> interactorProvider;

  public PreviewPresenter_Factory(Provider<PreviewInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static PreviewPresenter_Factory create(
      Provider<PreviewInteractor> interactorProvider) {
    return new PreviewPresenter_Factory(interactorProvider);
  }

  @Override
  public PreviewPresenter get() {
    // No caching, so one presenter per call.
    return new PreviewPresenter(interactorProvider.get());
  }
}
