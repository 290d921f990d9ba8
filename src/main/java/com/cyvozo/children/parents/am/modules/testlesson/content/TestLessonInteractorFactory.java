package com.cyvozo.children.parents.am.modules.testlesson.content;

import c.l.g_2;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class TestLessonInteractorFactory implements g_2<TestLessonIteractor> {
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
    return new TestLessonIteractor(apiServiceProvider.get());
  }
}
