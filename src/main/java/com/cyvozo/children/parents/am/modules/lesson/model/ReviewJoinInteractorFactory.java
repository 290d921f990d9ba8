package com.cyvozo.children.parents.am.modules.lesson.model;

import com.cyvozo.children.parents.am.api.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() returns a new ReviewJoinInteractor on the service the provider gives.
 */
public final class ReviewJoinInteractorFactory implements Factory<ReviewJoinInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public ReviewJoinInteractorFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ReviewJoinInteractor get() {
    return new ReviewJoinInteractor(apiServiceProvider.get());
  }

  public static ReviewJoinInteractorFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new ReviewJoinInteractorFactory(apiServiceProvider);
  }
}
