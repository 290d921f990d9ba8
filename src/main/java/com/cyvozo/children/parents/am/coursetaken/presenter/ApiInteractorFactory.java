/*
 * Builds AllCourseTakenIteractor objects for Dagger, taking a KidsApiService from the injected
 * provider at each get() call, so every call yields a new interactor.
 */
package com.cyvozo.children.parents.am.coursetaken.presenter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class ApiInteractorFactory  implements Factory<AllCourseTakenIteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public ApiInteractorFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static ApiInteractorFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new ApiInteractorFactory(apiServiceProvider);
  }

  /**
   * Nothing is cached here, so two calls return two distinct interactors.
   */
  @Override
  public AllCourseTakenIteractor get() {
    return new AllCourseTakenIteractor(apiServiceProvider.get());
  }
}
