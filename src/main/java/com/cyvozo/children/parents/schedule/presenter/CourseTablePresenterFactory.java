/*
 * Dagger factory for CourseTablePresenter. Each get fetches an interactor from the provider and
 * returns a newly constructed presenter, with no instance held here.
 */
package com.cyvozo.children.parents.schedule.presenter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.course.contract.CourseTableContract;

import javax.inject.Provider;

public final class CourseTablePresenterFactory implements Factory<CourseTablePresenter> {
  private final Provider<CourseTableContract.CourseTableApi> interactorProvider;

  public CourseTablePresenterFactory(Provider<CourseTableContract.CourseTableApi> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public CourseTablePresenter get() {
    return new CourseTablePresenter(interactorProvider.get());
  }

  /**
   * Static creator that returns a factory around the given provider.
   */
  public static CourseTablePresenterFactory create(
      Provider<CourseTableContract.CourseTableApi> interactorProvider) {
    return new CourseTablePresenterFactory(interactorProvider);
  }
}
