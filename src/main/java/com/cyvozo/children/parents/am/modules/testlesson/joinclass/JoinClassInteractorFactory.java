/*
 * Builds JoinClassInteractor objects for injection, taking the KidsApiService from a provider
 * fixed at construction.
 */
package com.cyvozo.children.parents.am.modules.testlesson.joinclass;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class JoinClassInteractorFactory implements Factory<JoinClassInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public JoinClassInteractorFactory(Provider<KidsApiService> mApiServiceProvider) {
    this.apiServiceProvider = mApiServiceProvider;
  }

  public static JoinClassInteractorFactory create(
      Provider<KidsApiService> mApiServiceProvider) {
    return new JoinClassInteractorFactory(mApiServiceProvider);
  }

  @Override
  public JoinClassInteractor get() {
    // A new interactor is built on every get(), wrapping whatever service the provider returns at
    // that moment.
    return new JoinClassInteractor(apiServiceProvider.get());
  }
}
