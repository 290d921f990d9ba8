/*
 * Builds an AiMyCourseDetailInteractor from a KidsApiService provider. The static create() and the
 * public constructor produce the same factory.
 */
package com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class AiMyCourseDetailInteractor_Factory implements Factory<AiMyCourseDetailInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public AiMyCourseDetailInteractor_Factory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AiMyCourseDetailInteractor get() {
    // Makes a new interactor on every call and asks the provider for the API service each time.
    return new AiMyCourseDetailInteractor(this.apiServiceProvider.get());
  }

  public static AiMyCourseDetailInteractor_Factory create(Provider<KidsApiService> apiServiceProvider) {
    return new AiMyCourseDetailInteractor_Factory(apiServiceProvider);
  }
}
