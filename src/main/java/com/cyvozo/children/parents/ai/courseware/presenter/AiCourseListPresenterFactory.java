/*
 * Dagger factory for AiCourseListPresenter. It keeps the interactor provider given to the
 * constructor or to create. Each get call asks that provider for an interactor and builds a new
 * presenter with it, so this factory caches no presenter.
 */
package com.cyvozo.children.parents.ai.courseware.presenter;

import com.cyvozo.children.parents.aiclass.contract.CourseListContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AiCourseListPresenterFactory implements Factory<AiCourseListPresenter> {
  private final Provider<CourseListContract.CourseListInteractor> interactorProvider;

  public AiCourseListPresenterFactory(
      Provider<CourseListContract.CourseListInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static AiCourseListPresenterFactory create(
      Provider<CourseListContract.CourseListInteractor> interactorProvider) {
    return new AiCourseListPresenterFactory(interactorProvider);
  }

  @Override
  public AiCourseListPresenter get() {
    return new AiCourseListPresenter(interactorProvider.get());
  }
}
