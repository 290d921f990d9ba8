/*
 * Dagger factory for ProfilePresenter. get() reads the KidsApiService from the stored provider and
 * constructs a fresh presenter.
 */
package com.cyvozo.children.parents.am.interactor;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class ProfilePresenterFactory implements dagger.internal.Factory<ProfilePresenter> {
  private final Provider<KidsApiService> apiServiceProvider;

  public ProfilePresenterFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ProfilePresenter get() {
    // Every call produces its own presenter instance.
    return new ProfilePresenter(apiServiceProvider.get());
  }

  public static ProfilePresenterFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new ProfilePresenterFactory(apiServiceProvider);
  }
}
