/*
 * Supplies InteractorPresenter instances for Dagger: create wraps the data-source provider, and
 * each get() builds a new presenter from the data source the provider returns at that moment, so
 * the factory keeps no instance between calls.
 */
package com.cyvozo.children.parents.am.home.presenter;

import com.cyvozo.children.parents.am.modules.main.contract.EmptyContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InteractorPresenterFactory implements Factory<InteractorPresenter> {
  private final Provider<EmptyContract.EmptyDataSource> interactorProvider;

  public InteractorPresenterFactory(Provider<EmptyContract.EmptyDataSource> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static InteractorPresenterFactory create(Provider<EmptyContract.EmptyDataSource> interactorProvider) {
    return new InteractorPresenterFactory(interactorProvider);
  }

  @Override
  public InteractorPresenter get() {
    return new InteractorPresenter(interactorProvider.get());
  }
}
