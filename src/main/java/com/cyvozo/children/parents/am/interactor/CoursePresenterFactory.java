/*
 * Dagger factory that produces a ProblemFeedbackInteractor, feeding it the KidsApiService from the
 * stored provider.
 */
package com.cyvozo.children.parents.am.interactor;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class CoursePresenterFactory implements dagger.internal.Factory<ProblemFeedbackInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public CoursePresenterFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ProblemFeedbackInteractor get() {
    // Each call creates a new interactor and fetches the service again from the provider.
    return new ProblemFeedbackInteractor(apiServiceProvider.get());
  }

  public static CoursePresenterFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new CoursePresenterFactory(apiServiceProvider);
  }
}
