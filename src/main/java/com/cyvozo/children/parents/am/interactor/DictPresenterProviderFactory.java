/*
 * Dagger factory for DictPresenter. get() pulls a KidsApiService from the stored provider and
 * wraps it in a new presenter.
 */
package com.cyvozo.children.parents.am.interactor;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class DictPresenterProviderFactory implements dagger.internal.Factory<DictPresenter> {
  private final Provider<KidsApiService> mApiServiceProvider;

  public DictPresenterProviderFactory(Provider<KidsApiService> mApiServiceProvider) {
    this.mApiServiceProvider = mApiServiceProvider;
  }

  @Override
  public DictPresenter get() {
    // Nothing is cached, so each call hands back a distinct DictPresenter.
    return new DictPresenter(mApiServiceProvider.get());
  }

  public static DictPresenterProviderFactory create(Provider<KidsApiService> mApiServiceProvider) {
    return new DictPresenterProviderFactory(mApiServiceProvider);
  }
}
