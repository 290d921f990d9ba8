/*
 * Dagger factory for CourseActivityPresenter. It keeps a provider of the activity model and, on
 * each get(), builds a new presenter with the model the provider returns then.
 */
package com.cyvozo.children.parents.am.presenter2;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.contract3.ExplicitActivityContract2;

import javax.inject.Provider;

public final class CourseActivityPresenterFactory
  implements Factory<CourseActivityPresenter> {
  private final Provider<ExplicitActivityContract2.Model> interactorProvider;

  public CourseActivityPresenterFactory(Provider<ExplicitActivityContract2.Model> provider) {
    this.interactorProvider = provider;
  }

  /**
   * Static entry point that wraps the given provider; it does the same as calling the constructor.
   */
  public static CourseActivityPresenterFactory create(Provider<ExplicitActivityContract2.Model> provider) {
    return new CourseActivityPresenterFactory(provider);
  }

  @Override
  public CourseActivityPresenter get() {
    return new CourseActivityPresenter(this.interactorProvider.get());
  }
}
