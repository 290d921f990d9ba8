/*
 * Creates ActivityVideoPresenter instances around an ActivityVideoInteractor taken from the
 * provider supplied at construction.
 */
package com.cyvozo.children.parents.am.modules.activities.activtyvideo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityVideoPresenterFactory implements Factory<ActivityVideoPresenter> {
  private final Provider<ActivityVideoInteractor> mInteractorProvider;

  public ActivityVideoPresenterFactory(Provider<ActivityVideoInteractor> mInteractorProvider) {
    this.mInteractorProvider = mInteractorProvider;
  }

  public static ActivityVideoPresenterFactory create(
      Provider<ActivityVideoInteractor> mInteractorProvider) {
    return new ActivityVideoPresenterFactory(mInteractorProvider);
  }

  @Override
  public ActivityVideoPresenter get() {
    // The interactor provider is queried on each call, so two presenters share an interactor only
    // if that provider returns the same object.
    return new ActivityVideoPresenter(mInteractorProvider.get());
  }
}
