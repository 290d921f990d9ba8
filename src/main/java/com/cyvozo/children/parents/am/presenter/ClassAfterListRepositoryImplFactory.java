/*
 * Creates ClassAfterListRepositoryImpl through its constructor, using the KidsApiService taken
 * from the provider. Each get() call builds a new repository; this class does no caching, whatever
 * scope the repository class declares.
 */
package com.cyvozo.children.parents.am.presenter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class ClassAfterListRepositoryImplFactory  implements Factory<ClassAfterListRepositoryImpl> {

  private final Provider<KidsApiService> apiServiceProvider;

  public ClassAfterListRepositoryImplFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static ClassAfterListRepositoryImplFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new ClassAfterListRepositoryImplFactory(apiServiceProvider);
  }

  @Override
  public ClassAfterListRepositoryImpl get() {
    return new ClassAfterListRepositoryImpl(apiServiceProvider.get());
  }
}
