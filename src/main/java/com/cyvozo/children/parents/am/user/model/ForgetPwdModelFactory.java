/*
 * Dagger factory for ForgetPwdModel; it stores only the provider and resolves the KidsApiService
 * inside get().
 */
package com.cyvozo.children.parents.am.user.model;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class ForgetPwdModelFactory implements Factory<ForgetPwdModel> {
  private final Provider<KidsApiService> apiServiceProvider;

  public ForgetPwdModelFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ForgetPwdModel get() {
    // Builds a new model per call, so scope reuse depends on how this factory is held.
    return new ForgetPwdModel(apiServiceProvider.get());
  }

  public static ForgetPwdModelFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new ForgetPwdModelFactory(apiServiceProvider);
  }
}
