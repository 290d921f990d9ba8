/*
 * Dagger factory for CourseFilterPresenter. get pulls an interactor from the provider and
 * constructs a new presenter on every call, with no caching here.
 */
package com.cyvozo.children.parents.schedule.presenter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.course.contract.CourseFilterContract;

import javax.inject.Provider;

public final class CourseFilterPresenterFactory implements Factory<CourseFilterPresenter> {
  private final Provider<CourseFilterContract.FilterApi> interactorProvider;

  public CourseFilterPresenterFactory(Provider<CourseFilterContract.FilterApi> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public CourseFilterPresenter get() {
    return new CourseFilterPresenter(interactorProvider.get());
  }

  /**
   * Static creator that wraps the given provider in a new factory.
   */
  public static CourseFilterPresenterFactory create(
      Provider<CourseFilterContract.FilterApi> interactorProvider) {
    return new CourseFilterPresenterFactory(interactorProvider);
  }
}
