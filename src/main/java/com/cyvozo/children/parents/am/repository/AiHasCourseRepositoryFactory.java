/*
 * Dagger Factory that creates a new AiHasCourseRepository on every get(), taking KidsApiService
 * from the provider at that call and caching nothing.
 */
package com.cyvozo.children.parents.am.repository;

import com.cyvozo.children.parents.am.api.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AiHasCourseRepositoryFactory implements Factory<AiHasCourseRepository> {

  private final Provider<KidsApiService> apiServiceProvider;

  public AiHasCourseRepositoryFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AiHasCourseRepository get() {
    return new AiHasCourseRepository(apiServiceProvider.get());
  }

  /**
   * Static shorthand with the same effect as the constructor.
   */
  public static AiHasCourseRepositoryFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new AiHasCourseRepositoryFactory(apiServiceProvider);
  }
}
