/*
 * Dagger factory for PreviewJoinPresenter. get() wraps the PreviewJoinInteractor from
 * interactorProvider in a new presenter, and PreviewJoinInteractor_Factory can supply that
 * interactor.
 */
package com.cyvozo.children.parents.am.modules.accompany.preview.join;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreviewJoinPresenter_Factory implements Factory<PreviewJoinPresenter> {
  private final Provider<PreviewJoinInteractor> interactorProvider;

  public PreviewJoinPresenter_Factory(Provider<PreviewJoinInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static PreviewJoinPresenter_Factory create(
      Provider<PreviewJoinInteractor> interactorProvider) {
    return new PreviewJoinPresenter_Factory(interactorProvider);
  }

  @Override
  public PreviewJoinPresenter get() {
    // Nothing is cached between calls.
    return new PreviewJoinPresenter(interactorProvider.get());
  }
}
