/*
 * Builds StageEvaluationRepositoryImpl through its constructor, using the KidsApiService taken
 * from the provider. Every get() creates a new repository; the class itself keeps no instance.
 */
package com.cyvozo.children.parents.am.presenter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class StageEvaluationRepositoryImplFactory implements Factory<StageEvaluationRepositoryImpl> {

  private final Provider<KidsApiService> apiServiceProvider;

  /**
   * Only stores the provider; the service is requested later, inside get().
   */
  public StageEvaluationRepositoryImplFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static StageEvaluationRepositoryImplFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new StageEvaluationRepositoryImplFactory(apiServiceProvider);
  }

  @Override
  public StageEvaluationRepositoryImpl get() {
    return new StageEvaluationRepositoryImpl(apiServiceProvider.get());
  }
}
