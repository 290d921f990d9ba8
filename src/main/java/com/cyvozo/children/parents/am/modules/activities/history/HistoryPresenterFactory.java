package com.cyvozo.children.parents.am.modules.activities.history;

import c.l.Factory;

import javax.inject.Provider;

/**
 * Builds an ActivityHistoryPresenter around an interactor from its provider.
 */
public final class HistoryPresenterFactory implements Factory<ActivityHistoryPresenter> {
  private final Provider<ActivityHistoryInteractor> mInteractorProvider;

  public HistoryPresenterFactory(Provider<ActivityHistoryInteractor> mInteractorProvider) {
    this.mInteractorProvider = mInteractorProvider;
  }

  public static HistoryPresenterFactory create(
      Provider<ActivityHistoryInteractor> mInteractorProvider) {
    return new HistoryPresenterFactory(mInteractorProvider);
  }

  @Override
  public ActivityHistoryPresenter get() {
    // A new presenter is returned on every get.
    return new ActivityHistoryPresenter(mInteractorProvider.get());
  }
}
