package com.cyvozo.children.parents.am.lesson.presenter;

import c.l.g_2;

import com.cyvozo.children.parents.am.presenter.CourseTakenInteractor;

import javax.inject.Provider;

/**
 * Each get() returns a new CourseTakenPresenter, built with the CourseTakenInteractor the provider
 * supplies at that call.
 */
public final class HomeworkPresenterFactory implements g_2<CourseTakenPresenter> {
  private final Provider<CourseTakenInteractor> interactorProvider;

  public HomeworkPresenterFactory(Provider<CourseTakenInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public CourseTakenPresenter get() {
    return new CourseTakenPresenter(interactorProvider.get());
  }

  public static HomeworkPresenterFactory create(Provider<CourseTakenInteractor> interactorProvider) {
    return new HomeworkPresenterFactory(interactorProvider);
  }
}
