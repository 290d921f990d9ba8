/*
 * Despite the class name, this builds TestLessonDetailPresenter objects. Each one is given the
 * HistoryInteractor its provider yields.
 */
package com.cyvozo.children.parents.am.modules.testlesson.history;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryPresenterFactory implements Factory<TestLessonDetailPresenter> {
  private final Provider<HistoryInteractor> interactorProvider;

  public HistoryPresenterFactory(Provider<HistoryInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static HistoryPresenterFactory create(
      Provider<HistoryInteractor> interactorProvider) {
    return new HistoryPresenterFactory(interactorProvider);
  }

  @Override
  public TestLessonDetailPresenter get() {
    // Every get() creates a separate presenter, and nothing here caches it.
    return new TestLessonDetailPresenter(interactorProvider.get());
  }
}
