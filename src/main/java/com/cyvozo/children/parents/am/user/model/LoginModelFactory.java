/*
 * Dagger factory producing LoginModel; it holds the KidsApiService provider and calls it once per
 * get(), so each model is new.
 */
package com.cyvozo.children.parents.am.user.model;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class LoginModelFactory implements Factory<LoginModel> {
  private final Provider<KidsApiService> apiServiceProvider;

  public LoginModelFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public LoginModel get() {
    return new LoginModel(apiServiceProvider.get());
  }

  /**
   * Static helper equal to the constructor, keeping no instance cache.
   */
  public static LoginModelFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new LoginModelFactory(apiServiceProvider);
  }
}
