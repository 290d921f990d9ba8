/*
 * Dagger Factory producing a new CourseWareRepository on each get(), with KidsApiService taken
 * from the provider at that call; nothing is cached between calls.
 */
package com.cyvozo.children.parents.am.repository;

import com.cyvozo.children.parents.am.api.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseWareRepositoryFactory implements Factory<CourseWareRepository> {

  private final Provider<KidsApiService> apiServiceProvider;

  public CourseWareRepositoryFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CourseWareRepository get() {
    return new CourseWareRepository(apiServiceProvider.get());
  }

  /**
   * Static shorthand equivalent to calling the constructor.
   */
  public static CourseWareRepositoryFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new CourseWareRepositoryFactory(apiServiceProvider);
  }
}
