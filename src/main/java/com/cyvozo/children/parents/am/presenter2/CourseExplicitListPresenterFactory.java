package com.cyvozo.children.parents.am.presenter2;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.module.mine.interactor.CourseExplicitInteractor;

import javax.inject.Provider;

/**
 * Builds CourseExplicitListPresenter instances. Every get() takes an interactor from
 * interactorProvider and returns a new presenter.
 */
public final class CourseExplicitListPresenterFactory
  implements Factory<CourseExplicitListPresenter> {
  private final Provider<CourseExplicitInteractor> interactorProvider;

  public CourseExplicitListPresenterFactory(Provider<CourseExplicitInteractor> provider) {
    this.interactorProvider = provider;
  }

  public static CourseExplicitListPresenterFactory create(Provider<CourseExplicitInteractor> provider) {
    return new CourseExplicitListPresenterFactory(provider);
  }

  @Override
  public CourseExplicitListPresenter get() {
    return new CourseExplicitListPresenter(this.interactorProvider.get());
  }
}
