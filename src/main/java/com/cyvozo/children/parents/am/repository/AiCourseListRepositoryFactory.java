/*
 * Dagger Factory returning a new AiCourseListRepository on each get(), built from the
 * KidsApiService its provider returns at that call; no instance is kept between calls.
 */
package com.cyvozo.children.parents.am.repository;

import com.cyvozo.children.parents.am.api.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AiCourseListRepositoryFactory implements Factory<AiCourseListRepository> {

  private final Provider<KidsApiService> apiServiceProvider;

  public AiCourseListRepositoryFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AiCourseListRepository get() {
    return new AiCourseListRepository(apiServiceProvider.get());
  }

  /**
   * Static shorthand that only wraps the constructor.
   */
  public static AiCourseListRepositoryFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new AiCourseListRepositoryFactory(apiServiceProvider);
  }
}
