/*
 * Dagger factory for CompleteInfoModel; each get() asks the provider for a KidsApiService and
 * wraps it in a new model.
 */
package com.cyvozo.children.parents.am.user.model;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class CompleteInfoModelFactory implements Factory<CompleteInfoModel> {
  private final Provider<KidsApiService> apiServiceProvider;

  public CompleteInfoModelFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CompleteInfoModel get() {
    return new CompleteInfoModel(apiServiceProvider.get());
  }

  /**
   * Equivalent to calling the constructor; it keeps no cache of its own.
   */
  public static CompleteInfoModelFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new CompleteInfoModelFactory(apiServiceProvider);
  }
}
