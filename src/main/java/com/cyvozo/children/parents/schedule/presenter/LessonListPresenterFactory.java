/*
 * Dagger factory for LessonListPresenter. get takes an interactor from the provider and builds a
 * new presenter on every call.
 */
package com.cyvozo.children.parents.schedule.presenter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.course.contract.LessonContract;

import javax.inject.Provider;

public final class LessonListPresenterFactory implements Factory<LessonListPresenter> {
  private final Provider<LessonContract.LessonApi> interactorProvider;

  public LessonListPresenterFactory(Provider<LessonContract.LessonApi> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public LessonListPresenter get() {
    return new LessonListPresenter(interactorProvider.get());
  }

  /**
   * Static creator that wraps the given provider in a new factory.
   */
  public static LessonListPresenterFactory create(
      Provider<LessonContract.LessonApi> interactorProvider) {
    return new LessonListPresenterFactory(interactorProvider);
  }
}
