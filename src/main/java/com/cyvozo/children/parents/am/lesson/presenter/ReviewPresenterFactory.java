package com.cyvozo.children.parents.am.lesson.presenter;

import c.l.g_2;

import com.cyvozo.children.parents.am.presenter.ClassAfterImageInteractor;

import javax.inject.Provider;

/**
 * Each get() returns a new ReviewPresenter, built from a fresh provider lookup of
 * ClassAfterImageInteractor.
 */
public final class ReviewPresenterFactory implements g_2<ReviewPresenter> {
  private final Provider<ClassAfterImageInteractor> interactorProvider;

  public ReviewPresenterFactory(Provider<ClassAfterImageInteractor> mInteractorProvider) {
    this.interactorProvider = mInteractorProvider;
  }

  @Override
  public ReviewPresenter get() {
    return new ReviewPresenter(interactorProvider.get());
  }

  public static ReviewPresenterFactory create(Provider<ClassAfterImageInteractor> mInteractorProvider) {
    return new ReviewPresenterFactory(mInteractorProvider);
  }
}
