package com.cyvozo.children.parents.am.user.model;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

/**
 * Creates a new ForgetPwdModel per get(), each with a service fetched from the provider at that
 * call.
 */
public final class ForgetPwdModelFactory implements Factory<ForgetPwdModel> {
  private final Provider<KidsApiService> apiService;

  public ForgetPwdModelFactory(Provider<KidsApiService> apiService) {
    this.apiService = apiService;
  }

  @Override
  public ForgetPwdModel get() {
    return new ForgetPwdModel(apiService.get());
  }

  public static ForgetPwdModelFactory create(Provider<KidsApiService> apiService) {
    return new ForgetPwdModelFactory(apiService);
  }
}
