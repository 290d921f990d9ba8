/*
 * Dagger factory for UserInfoPresenter. get() fetches a KidsApiService from the stored provider
 * and wraps it in a new presenter.
 */
package com.cyvozo.children.parents.am.interactor;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class UserInfoPresenterFactory implements dagger.internal.Factory<UserInfoPresenter> {
  private final Provider<KidsApiService> apiServiceProvider;

  public UserInfoPresenterFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public UserInfoPresenter get() {
    // There is no caching, so every call returns a separate presenter.
    return new UserInfoPresenter(apiServiceProvider.get());
  }

  public static UserInfoPresenterFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new UserInfoPresenterFactory(apiServiceProvider);
  }
}
