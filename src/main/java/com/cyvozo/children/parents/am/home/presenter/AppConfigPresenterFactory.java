/*
 * Supplies AppConfigPresenter instances for Dagger: create wraps the data-source provider, and
 * each get() constructs a new presenter with the data source the provider returns at that call, so
 * the factory itself caches nothing.
 */
package com.cyvozo.children.parents.am.home.presenter;

import com.cyvozo.children.parents.am.modules.main.contract.AppConfigContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppConfigPresenterFactory implements Factory<AppConfigPresenter> {
  private final Provider<AppConfigContract.AppConfigDataSource> interactorProvider;

  public AppConfigPresenterFactory(Provider<AppConfigContract.AppConfigDataSource> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static AppConfigPresenterFactory create(Provider<AppConfigContract.AppConfigDataSource> interactorProvider) {
    return new AppConfigPresenterFactory(interactorProvider);
  }

  @Override
  public AppConfigPresenter get() {
    return new AppConfigPresenter(interactorProvider.get());
  }
}
