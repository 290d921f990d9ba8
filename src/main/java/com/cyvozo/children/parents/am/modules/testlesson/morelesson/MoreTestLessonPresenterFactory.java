package com.cyvozo.children.parents.am.modules.testlesson.morelesson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoreTestLessonPresenterFactory implements Factory<MoreTestLessonPresenter> {
  private final Provider<MoreTestLessonInteractor> interactorProvider;

  public MoreTestLessonPresenterFactory(Provider<MoreTestLessonInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static MoreTestLessonPresenterFactory create(
      Provider<MoreTestLessonInteractor> interactorProvider) {
    return new MoreTestLessonPresenterFactory(interactorProvider);
  }

  @Override
  public MoreTestLessonPresenter get() {
    return new MoreTestLessonPresenter(interactorProvider.get());
  }
}
