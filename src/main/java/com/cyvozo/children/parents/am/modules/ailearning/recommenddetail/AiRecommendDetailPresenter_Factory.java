/*
 * Builds an AiRecommendDetailPresenter from an interactor provider.
 * AiRecommendDetailInteractor_Factory fits that provider type.
 */
package com.cyvozo.children.parents.am.modules.ailearning.recommenddetail;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AiRecommendDetailPresenter_Factory implements Factory<AiRecommendDetailPresenter> {
  private final Provider<AiRecommendDetailInteractor> interactorProvider;

  public AiRecommendDetailPresenter_Factory(Provider<AiRecommendDetailInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public AiRecommendDetailPresenter get() {
    // Each call gives a new presenter around the interactor that the provider returns at that
    // moment.
    return new AiRecommendDetailPresenter(this.interactorProvider.get());
  }

  public static AiRecommendDetailPresenter_Factory create(Provider<AiRecommendDetailInteractor> interactorProvider) {
    return new AiRecommendDetailPresenter_Factory(interactorProvider);
  }
}
