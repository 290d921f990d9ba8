/*
 * Dagger factory for CourseTakenPresenter. It stores only the interactor provider, so presenters
 * share no state through this class.
 */
package com.cyvozo.children.parents.am.lesson.presenter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.presenter.CourseTakenIteractor;

import javax.inject.Provider;

/**
 * Each get() returns a new CourseTakenPresenter, built with the CourseTakenIteractor the provider
 * supplies at that call.
 */
public final class HomeworkPresenterFactory implements Factory<CourseTakenPresenter> {
  private final Provider<CourseTakenIteractor> interactorProvider;

  public HomeworkPresenterFactory(Provider<CourseTakenIteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  /**
   * Nothing is cached here: two get() calls give two distinct presenters, and whether they share
   * an interactor depends on what the provider returns.
   */
  @Override
  public CourseTakenPresenter get() {
    return new CourseTakenPresenter(interactorProvider.get());
  }

  public static HomeworkPresenterFactory create(Provider<CourseTakenIteractor> interactorProvider) {
    return new HomeworkPresenterFactory(interactorProvider);
  }
}
