/*
 * Supplies LessonToAttendPresenter instances for Dagger. The field holds the interactor provider,
 * and each get() call asks that provider for a LessonToAttendInteractor and wraps it in a new
 * presenter.
 */
package com.cyvozo.children.parents.am.lesson.presenter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.presenter.LessonToAttendInteractor;

import javax.inject.Provider;

public final class FeedbackPresenterFactory implements Factory<LessonToAttendPresenter> {
  private final Provider<LessonToAttendInteractor> interactorProvider;

  public FeedbackPresenterFactory(Provider<LessonToAttendInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public LessonToAttendPresenter get() {
    return new LessonToAttendPresenter(interactorProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static FeedbackPresenterFactory create(Provider<LessonToAttendInteractor> interactorProvider) {
    return new FeedbackPresenterFactory(interactorProvider);
  }
}
