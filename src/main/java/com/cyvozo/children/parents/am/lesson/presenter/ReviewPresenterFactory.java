/*
 * Dagger factory that returns ReviewPresenter objects, each built around a
 * ClassAfterImageInteractor taken from the stored provider.
 */
package com.cyvozo.children.parents.am.lesson.presenter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.presenter.ClassAfterImageInteractor;

import javax.inject.Provider;

public final class ReviewPresenterFactory implements Factory<ReviewPresenter> {
  private final Provider<ClassAfterImageInteractor> interactorProvider;

  public ReviewPresenterFactory(Provider<ClassAfterImageInteractor> mInteractorProvider) {
    this.interactorProvider = mInteractorProvider;
  }

  /**
   * Every call asks the provider anew and returns a new ReviewPresenter. Whether presenters share
   * an interactor depends on the provider.
   */
  @Override
  public ReviewPresenter get() {
    return new ReviewPresenter(interactorProvider.get());
  }

  public static ReviewPresenterFactory create(Provider<ClassAfterImageInteractor> mInteractorProvider) {
    return new ReviewPresenterFactory(mInteractorProvider);
  }
}
