/*
 * Dagger factory for CourseOtherPresenter. get() takes a KidsApiService from the stored provider
 * and constructs a new presenter with it.
 */
package com.cyvozo.children.parents.am.interactor;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class CourseOtherPresenterFactory implements dagger.internal.Factory<CourseOtherPresenter> {
  private final Provider<KidsApiService> apiServiceProvider;

  public CourseOtherPresenterFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CourseOtherPresenter get() {
    // The provider is asked afresh each call, so consecutive calls return distinct presenters.
    return new CourseOtherPresenter(apiServiceProvider.get());
  }

  public static CourseOtherPresenterFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new CourseOtherPresenterFactory(apiServiceProvider);
  }
}
