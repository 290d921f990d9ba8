/*
 * Dagger factory for CourseExplicitPresenter. It keeps a KidsApiService provider and hands the
 * provider's current value to a new presenter on each get().
 */
package com.cyvozo.children.parents.am.interactor;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class CourseExplicitPresenterFactory implements dagger.internal.Factory<CourseExplicitPresenter> {
  private final Provider<KidsApiService> mApiServiceProvider;

  public CourseExplicitPresenterFactory(Provider<KidsApiService> mApiServiceProvider) {
    this.mApiServiceProvider = mApiServiceProvider;
  }

  @Override
  public CourseExplicitPresenter get() {
    // A new presenter is built on every call, and nothing is reused between calls.
    return new CourseExplicitPresenter(mApiServiceProvider.get());
  }

  public static CourseExplicitPresenterFactory create(Provider<KidsApiService> mApiServiceProvider) {
    return new CourseExplicitPresenterFactory(mApiServiceProvider);
  }
}
