package com.cyvozo.children.parents.am.modules.testlesson.history;

import c.l.g_2;

import javax.inject.Provider;

/**
 * Despite its name, this factory produces TestLessonDetailPresenter instances, each built on a
 * HistoryInteractor taken from interactorProvider.
 */
public final class HistoryPresenterFactory implements g_2<TestLessonDetailPresenter> {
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
    return new TestLessonDetailPresenter(interactorProvider.get());
  }
}
