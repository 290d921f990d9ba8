/*
 * Builds TestLessonIteractor objects for injection, taking the KidsApiService from a provider
 * fixed at construction.
 */
package com.cyvozo.children.parents.am.modules.testlesson.content;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class TestLessonInteractorFactory implements Factory<TestLessonIteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public TestLessonInteractorFactory(Provider<KidsApiService> mApiServiceProvider) {
    this.apiServiceProvider = mApiServiceProvider;
  }

  public static TestLessonInteractorFactory create(
      Provider<KidsApiService> mApiServiceProvider) {
    return new TestLessonInteractorFactory(mApiServiceProvider);
  }

  @Override
  public TestLessonIteractor get() {
    // A new interactor is built on every get(), wrapping whatever service the provider returns at
    // that moment.
    return new TestLessonIteractor(apiServiceProvider.get());
  }
}
