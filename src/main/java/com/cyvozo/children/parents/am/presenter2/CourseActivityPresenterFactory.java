package com.cyvozo.children.parents.am.presenter2;

import c.l.g_2;

import com.cyvozo.children.parents.am.contract3.ExplicitActivityContract2;

import javax.inject.Provider;

/**
 * Builds CourseActivityPresenter instances. Each get() takes a model from interactorProvider and
 * returns a new presenter.
 */
public final class CourseActivityPresenterFactory
  implements g_2<CourseActivityPresenter> {
  private final Provider<ExplicitActivityContract2.Model> interactorProvider;

  public CourseActivityPresenterFactory(Provider<ExplicitActivityContract2.Model> provider) {
    this.interactorProvider = provider;
  }

  public static CourseActivityPresenterFactory create(Provider<ExplicitActivityContract2.Model> provider) {
    return new CourseActivityPresenterFactory(provider);
  }

  @Override
  public CourseActivityPresenter get() {
    return new CourseActivityPresenter(this.interactorProvider.get());
  }
}
