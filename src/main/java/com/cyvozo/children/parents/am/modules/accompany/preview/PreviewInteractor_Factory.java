/*
 * Dagger factory that constructs PreviewInteractor around a KidsApiService read from its provider
 * on each get(). It caches nothing, so every call returns a separate interactor.
 */
package com.cyvozo.children.parents.am.modules.accompany.preview;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class PreviewInteractor_Factory implements Factory<PreviewInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public PreviewInteractor_Factory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static PreviewInteractor_Factory create(
      Provider<KidsApiService> apiServiceProvider) {
    return new PreviewInteractor_Factory(apiServiceProvider);
  }

  @Override
  public PreviewInteractor get() {
    // The provider is read at call time, not at construction.
    return new PreviewInteractor(apiServiceProvider.get());
  }
}
