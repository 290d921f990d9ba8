/*
 * Creates a ClassCenterRepository for Dagger, resolving the API service from the provider on each
 * get(), so every call returns a new repository.
 */
package com.cyvozo.children.parents.am.o.e.repository;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class ClassCenterRepository_Factory implements Factory<ClassCenterRepository> {
  private final Provider<KidsApiService> apiServiceProvider;

  public ClassCenterRepository_Factory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ClassCenterRepository get() {
    return new ClassCenterRepository(apiServiceProvider.get());
  }

  /**
   * Static constructor helper that stores the provider without resolving it.
   */
  public static ClassCenterRepository_Factory create(
      Provider<KidsApiService> apiServiceProvider) {
    return new ClassCenterRepository_Factory(apiServiceProvider);
  }
}
