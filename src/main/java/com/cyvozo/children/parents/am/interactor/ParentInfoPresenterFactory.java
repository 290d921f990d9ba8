/*
 * Dagger factory for ParentInfoPresenter. It keeps a KidsApiService provider and builds a new
 * presenter from the provider's value on each get().
 */
package com.cyvozo.children.parents.am.interactor;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class ParentInfoPresenterFactory implements dagger.internal.Factory<ParentInfoPresenter> {
  private final Provider<KidsApiService> mApiServiceProvider;

  public ParentInfoPresenterFactory(Provider<KidsApiService> mApiServiceProvider) {
    this.mApiServiceProvider = mApiServiceProvider;
  }

  @Override
  public ParentInfoPresenter get() {
    // The provider is asked again every call, and presenters are never reused.
    return new ParentInfoPresenter(mApiServiceProvider.get());
  }

  public static ParentInfoPresenterFactory create(Provider<KidsApiService> mApiServiceProvider) {
    return new ParentInfoPresenterFactory(mApiServiceProvider);
  }
}
