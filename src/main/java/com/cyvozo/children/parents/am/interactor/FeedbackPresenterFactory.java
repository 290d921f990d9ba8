/*
 * Dagger factory for FeedbackPresenter. It reads the KidsApiService from the stored provider and
 * constructs a new presenter on each get().
 */
package com.cyvozo.children.parents.am.interactor;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class FeedbackPresenterFactory implements dagger.internal.Factory<FeedbackPresenter> {
  private final Provider<KidsApiService> apiServiceProvider;

  public FeedbackPresenterFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FeedbackPresenter get() {
    // Each call returns a separate instance.
    return new FeedbackPresenter(apiServiceProvider.get());
  }

  public static FeedbackPresenterFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new FeedbackPresenterFactory(apiServiceProvider);
  }
}
