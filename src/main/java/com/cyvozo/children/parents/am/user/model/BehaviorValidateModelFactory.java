/*
 * Dagger factory that builds BehaviorValidateModel on demand, pulling the KidsApiService from the
 * supplied provider at each get() call rather than at construction.
 */
package com.cyvozo.children.parents.am.user.model;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class BehaviorValidateModelFactory implements Factory<BehaviorValidateModel> {
  private final Provider<KidsApiService> apiServiceProvider;

  public BehaviorValidateModelFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public BehaviorValidateModel get() {
    return new BehaviorValidateModel(apiServiceProvider.get());
  }

  public static BehaviorValidateModelFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new BehaviorValidateModelFactory(apiServiceProvider);
  }
}
