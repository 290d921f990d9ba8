/*
 * Dagger factory for CachedCourseFilterPresenter. Each get call asks the provider for an
 * interactor and constructs a new presenter, and this class keeps no instance of its own.
 */
package com.cyvozo.children.parents.schedule.presenter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.course.contract.FilterListContract;

import javax.inject.Provider;

public final class CachedCourseFilterPresenterFactory implements Factory<CachedCourseFilterPresenter> {
  private final Provider<FilterListContract.FilterListApi> interactorProvider;

  public CachedCourseFilterPresenterFactory(Provider<FilterListContract.FilterListApi> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public CachedCourseFilterPresenter get() {
    return new CachedCourseFilterPresenter(interactorProvider.get());
  }

  /**
   * Static creator that wraps the given provider in a new factory, the same as calling the
   * constructor.
   */
  public static CachedCourseFilterPresenterFactory create(
      Provider<FilterListContract.FilterListApi> interactorProvider) {
    return new CachedCourseFilterPresenterFactory(interactorProvider);
  }
}
