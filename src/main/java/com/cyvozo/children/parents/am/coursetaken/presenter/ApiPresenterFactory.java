/*
 * Supplies AllCourseTakenPresenter objects for Dagger by pulling an interactor from the injected
 * provider and passing it to the presenter constructor. Each get() creates a new presenter;
 * whether the interactor is shared depends on that provider.
 */
package com.cyvozo.children.parents.am.coursetaken.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiPresenterFactory  implements Factory<AllCourseTakenPresenter> {

  private final Provider<AllCourseTakenIteractor> interactorProvider;

  public ApiPresenterFactory(Provider<AllCourseTakenIteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static ApiPresenterFactory create(Provider<AllCourseTakenIteractor> interactorProvider) {
    return
        new ApiPresenterFactory(interactorProvider);
  }

  @Override
  public AllCourseTakenPresenter get() {
    return
        new AllCourseTakenPresenter(
            interactorProvider.get());
  }
}
