/*
 * Supplies HomePresenter instances for Dagger: create wraps the data-source provider, and each
 * get() builds a new presenter around the data source the provider returns at that call, keeping
 * no instance itself.
 */
package com.cyvozo.children.parents.am.home.presenter;

import com.cyvozo.children.parents.am.modules.main.contract.MessageContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePresenterFactory implements Factory<HomePresenter> {
  private final Provider<MessageContract.MessageDataSource> interactorProvider;

  public HomePresenterFactory(Provider<MessageContract.MessageDataSource> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static HomePresenterFactory create(Provider<MessageContract.MessageDataSource> interactorProvider) {
    return new HomePresenterFactory(interactorProvider);
  }

  @Override
  public HomePresenter get() {
    return new HomePresenter(interactorProvider.get());
  }
}
