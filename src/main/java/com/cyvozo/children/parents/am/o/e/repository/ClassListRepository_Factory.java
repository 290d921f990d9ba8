/*
 * Creates a ClassListRepository for Dagger, resolving the API service from the provider on each
 * get(), so every call returns a new repository.
 */
package com.cyvozo.children.parents.am.o.e.repository;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class ClassListRepository_Factory implements Factory<ClassListRepository> {
  private final Provider<KidsApiService> apiServiceProvider;

  public ClassListRepository_Factory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ClassListRepository get() {
    return new ClassListRepository(apiServiceProvider.get());
  }

  /**
   * Static constructor helper that stores the provider without resolving it.
   */
  public static ClassListRepository_Factory create(
      Provider<KidsApiService> apiServiceProvider) {
    return new ClassListRepository_Factory(apiServiceProvider);
  }
}
