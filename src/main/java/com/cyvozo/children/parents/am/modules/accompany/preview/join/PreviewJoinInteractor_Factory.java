/*
 * Dagger factory that builds a new PreviewJoinInteractor on each get(), handing it the
 * KidsApiService returned by its provider at that moment. The static create() is another way to
 * obtain the factory.
 */
package com.cyvozo.children.parents.am.modules.accompany.preview.join;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class PreviewJoinInteractor_Factory implements Factory<PreviewJoinInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public PreviewJoinInteractor_Factory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static PreviewJoinInteractor_Factory create(
      Provider<KidsApiService> apiServiceProvider) {
    return new PreviewJoinInteractor_Factory(apiServiceProvider);
  }

  @Override
  public PreviewJoinInteractor get() {
    // Each call constructs a separate interactor.
    return new PreviewJoinInteractor(apiServiceProvider.get());
  }
}
