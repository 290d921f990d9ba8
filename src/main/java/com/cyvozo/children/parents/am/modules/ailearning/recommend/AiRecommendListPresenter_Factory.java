/*
 * Builds an AiRecommendListPresenter from an interactor provider. The static create() and the
 * constructor produce the same factory.
 */
package com.cyvozo.children.parents.am.modules.ailearning.recommend;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AiRecommendListPresenter_Factory implements Factory<AiRecommendListPresenter> {
  private final Provider<AiRecommendListInteractor> interactorProvider;

  public AiRecommendListPresenter_Factory(Provider<AiRecommendListInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public AiRecommendListPresenter get() {
    // Each call gives a new presenter that wraps whatever interactor the provider returns.
    return new AiRecommendListPresenter(this.interactorProvider.get());
  }

  public static AiRecommendListPresenter_Factory create(Provider<AiRecommendListInteractor> interactorProvider) {
    return new AiRecommendListPresenter_Factory(interactorProvider);
  }
}
