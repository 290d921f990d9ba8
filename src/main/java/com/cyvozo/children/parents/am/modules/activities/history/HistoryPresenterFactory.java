/*
 * Serves HistoryActivityPresenter instances to the injector; each presenter receives an interactor
 * resolved when get() is invoked, not when the factory is created.
 */
package com.cyvozo.children.parents.am.modules.activities.history;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds an HistoryActivityPresenter around an interactor from its provider.
 */
public final class HistoryPresenterFactory implements Factory<HistoryActivityPresenter> {
  private final Provider<HistoryActivityInteractor> mInteractorProvider;

  public HistoryPresenterFactory(Provider<HistoryActivityInteractor> mInteractorProvider) {
    this.mInteractorProvider = mInteractorProvider;
  }

  public static HistoryPresenterFactory create(
      Provider<HistoryActivityInteractor> mInteractorProvider) {
    return new HistoryPresenterFactory(mInteractorProvider);
  }

  @Override
  public HistoryActivityPresenter get() {
    // Each call makes a new presenter; whether the interactor is shared depends on what its
    // provider returns.
    return new HistoryActivityPresenter(mInteractorProvider.get());
  }
}
