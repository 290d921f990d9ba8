/*
 * Dagger factory for ChangePasswordPresenter. get() reads the KidsApiService from the stored
 * provider and wraps it in a new presenter, and create() is a static shortcut for the constructor.
 */
package com.cyvozo.children.parents.am.interactor;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class ChangePasswordPresenterFactory implements dagger.internal.Factory<ChangePasswordPresenter> {
  private final Provider<KidsApiService> apiServiceProvider;

  public ChangePasswordPresenterFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ChangePasswordPresenter get() {
    // No caching happens here, so each call yields its own presenter instance.
    return new ChangePasswordPresenter(apiServiceProvider.get());
  }

  public static ChangePasswordPresenterFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new ChangePasswordPresenterFactory(apiServiceProvider);
  }
}
