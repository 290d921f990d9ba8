/*
 * Builds PreStudyInteractor objects for injection, taking the KidsApiService from a provider fixed
 * at construction.
 */
package com.cyvozo.children.parents.am.modules.testlesson.prestudy;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class PreStudyInteractorFactory implements Factory<PreStudyInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public PreStudyInteractorFactory(Provider<KidsApiService> mApiServiceProvider) {
    this.apiServiceProvider = mApiServiceProvider;
  }

  public static PreStudyInteractorFactory create(
      Provider<KidsApiService> mApiServiceProvider) {
    return new PreStudyInteractorFactory(mApiServiceProvider);
  }

  @Override
  public PreStudyInteractor get() {
    // A new interactor is built on every get(), wrapping whatever service the provider returns at
    // that moment.
    return new PreStudyInteractor(apiServiceProvider.get());
  }
}
