package com.cyvozo.children.parents.am.user.model;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

/**
 * Each get() returns a fresh LoginModel, built from whatever service the provider yields at that
 * call.
 */
public final class LoginModelFactory implements Factory<LoginModel> {
  private final Provider<KidsApiService> apiService;

  public LoginModelFactory(Provider<KidsApiService> apiService) {
    this.apiService = apiService;
  }

  @Override
  public LoginModel get() {
    return new LoginModel(apiService.get());
  }

  public static LoginModelFactory create(Provider<KidsApiService> apiService) {
    return new LoginModelFactory(apiService);
  }
}
