/*
 * Dagger factory that builds a CourseExplicitListPresenter from a provider of the
 * CourseExplicitPresenter interactor, which the presenter takes as its model.
 */
package com.cyvozo.children.parents.am.presenter2;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.interactor.CourseExplicitPresenter;

import javax.inject.Provider;

public final class CourseExplicitListPresenterFactory
  implements Factory<CourseExplicitListPresenter> {
  private final Provider<CourseExplicitPresenter> interactorProvider;

  public CourseExplicitListPresenterFactory(Provider<CourseExplicitPresenter> provider) {
    this.interactorProvider = provider;
  }

  public static CourseExplicitListPresenterFactory create(Provider<CourseExplicitPresenter> provider) {
    return new CourseExplicitListPresenterFactory(provider);
  }

  @Override
  public CourseExplicitListPresenter get() {
    // A new presenter is made on each call, with the interactor fetched from the provider at that
    // time.
    return new CourseExplicitListPresenter(this.interactorProvider.get());
  }
}
