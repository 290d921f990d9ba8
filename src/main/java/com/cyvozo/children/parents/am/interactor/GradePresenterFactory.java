/*
 * Dagger factory for GradePresenter. get() fetches a KidsApiService from the stored provider and
 * passes it to a new presenter.
 */
package com.cyvozo.children.parents.am.interactor;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class GradePresenterFactory implements dagger.internal.Factory<GradePresenter> {
  private final Provider<KidsApiService> apiServiceProvider;

  public GradePresenterFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public GradePresenter get() {
    // There is no caching, so each call yields a fresh presenter.
    return new GradePresenter(apiServiceProvider.get());
  }

  public static GradePresenterFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new GradePresenterFactory(apiServiceProvider);
  }
}
