/*
 * Builds AiRecommendDetailInteractor instances. Each one wraps the KidsApiService that the
 * provider returns when get() is called.
 */
package com.cyvozo.children.parents.am.modules.ailearning.recommenddetail;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class AiRecommendDetailInteractor_Factory implements Factory<AiRecommendDetailInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public AiRecommendDetailInteractor_Factory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AiRecommendDetailInteractor get() {
    // No caching: each call builds a new interactor, though the API service may be shared.
    return new AiRecommendDetailInteractor(this.apiServiceProvider.get());
  }

  public static AiRecommendDetailInteractor_Factory create(Provider<KidsApiService> apiServiceProvider) {
    return new AiRecommendDetailInteractor_Factory(apiServiceProvider);
  }
}
