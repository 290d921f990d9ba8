/*
 * Builds TestLessonPresenter objects, giving each one the interactor its provider yields. When
 * that provider is the interactor factory, the chain reaches the API service.
 */
package com.cyvozo.children.parents.am.modules.testlesson.content;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TestLessonPresenterFactory implements Factory<TestLessonPresenter> {
  private final Provider<TestLessonIteractor> interactorProvider;

  public TestLessonPresenterFactory(Provider<TestLessonIteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static TestLessonPresenterFactory create(
      Provider<TestLessonIteractor> interactorProvider) {
    return new TestLessonPresenterFactory(interactorProvider);
  }

  @Override
  public TestLessonPresenter get() {
    // Every get() creates a separate presenter, and nothing here caches it.
    return new TestLessonPresenter(interactorProvider.get());
  }
}
