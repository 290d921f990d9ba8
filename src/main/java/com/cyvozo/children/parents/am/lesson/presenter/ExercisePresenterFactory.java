package com.cyvozo.children.parents.am.lesson.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.cyvozo.children.parents.am.presenter.CourseTakenDetailIteractor;

/**
 * get() produces a CourseTakenDetailPresenter, not a type named after exercises. Each call builds
 * a new one from the provider's CourseTakenDetailIteractor.
 */
public final class ExercisePresenterFactory implements Factory<CourseTakenDetailPresenter> {
  private final Provider<CourseTakenDetailIteractor> interactorProvider;

  public ExercisePresenterFactory(Provider<CourseTakenDetailIteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public CourseTakenDetailPresenter get() {
    return new CourseTakenDetailPresenter(interactorProvider.get());
  }

  public static ExercisePresenterFactory create(Provider<CourseTakenDetailIteractor> interactorProvider) {
    return new ExercisePresenterFactory(interactorProvider);
  }
}
