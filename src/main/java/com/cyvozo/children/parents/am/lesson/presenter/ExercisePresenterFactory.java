package com.cyvozo.children.parents.am.lesson.presenter;

import c.l.g_2;

import javax.inject.Provider;

import com.cyvozo.children.parents.am.presenter.CourseTakenDetailInteractor;

/**
 * get() produces a CourseTakenDetailPresenter, not a type named after exercises. Each call builds
 * a new one from the provider's CourseTakenDetailInteractor.
 */
public final class ExercisePresenterFactory implements g_2<CourseTakenDetailPresenter> {
  private final Provider<CourseTakenDetailInteractor> interactorProvider;

  public ExercisePresenterFactory(Provider<CourseTakenDetailInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public CourseTakenDetailPresenter get() {
    return new CourseTakenDetailPresenter(interactorProvider.get());
  }

  public static ExercisePresenterFactory create(Provider<CourseTakenDetailInteractor> interactorProvider) {
    return new ExercisePresenterFactory(interactorProvider);
  }
}
