/*
 * Builds MonitorPresenter objects, giving each one the interactor its provider yields.
 */
package com.cyvozo.children.parents.am.modules.testlesson.monitor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MonitorPresenterFactory implements Factory<MonitorPresenter> {
  private final Provider<MonitorInteractor> interactorProvider;

  public MonitorPresenterFactory(Provider<MonitorInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static MonitorPresenterFactory create(
      Provider<MonitorInteractor> interactorProvider) {
    return new MonitorPresenterFactory(interactorProvider);
  }

  @Override
  public MonitorPresenter get() {
    // Every get() creates a separate presenter, and nothing here caches it.
    return new MonitorPresenter(interactorProvider.get());
  }
}
