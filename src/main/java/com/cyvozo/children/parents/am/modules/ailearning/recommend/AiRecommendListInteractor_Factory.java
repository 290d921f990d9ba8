/*
 * Builds AiRecommendListInteractor instances. Each one wraps the KidsApiService that the provider
 * returns when get() is called.
 */
package com.cyvozo.children.parents.am.modules.ailearning.recommend;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

/**
 * Feeds AiRecommendListPresenter_Factory, whose constructor argument is this same
 * AiRecommendListInteractor type.
 */
public final class AiRecommendListInteractor_Factory implements Factory<AiRecommendListInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public AiRecommendListInteractor_Factory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AiRecommendListInteractor get() {
    // Makes a new interactor on every call and does not cache it.
    return new AiRecommendListInteractor(this.apiServiceProvider.get());
  }

  public static AiRecommendListInteractor_Factory create(Provider<KidsApiService> apiServiceProvider) {
    return new AiRecommendListInteractor_Factory(apiServiceProvider);
  }
}
