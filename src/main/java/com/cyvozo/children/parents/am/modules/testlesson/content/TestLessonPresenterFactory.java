package com.cyvozo.children.parents.am.modules.testlesson.content;

import c.l.g_2;

import javax.inject.Provider;

public final class TestLessonPresenterFactory implements g_2<TestLessonPresenter> {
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
    return new TestLessonPresenter(interactorProvider.get());
  }
}
