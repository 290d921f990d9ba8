/*
 * Builds LessonDetailPresenterImpl for Dagger, passing it the
 * ClassAfterListContract.ClassAfterListRepository that interactorProvider yields.
 */
package com.cyvozo.children.parents.am.lesson.presenter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.contract2.ClassAfterListContract;

import javax.inject.Provider;

public final class LessonDetailPresenterImplFactory implements Factory<LessonDetailPresenterImpl> {
  private final Provider<ClassAfterListContract.ClassAfterListRepository> interactorProvider;

  public LessonDetailPresenterImplFactory(Provider<ClassAfterListContract.ClassAfterListRepository> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public LessonDetailPresenterImpl get() {
    return new LessonDetailPresenterImpl(interactorProvider.get());
  }

  public static LessonDetailPresenterImplFactory create(Provider<ClassAfterListContract.ClassAfterListRepository> interactorProvider) {
    return new LessonDetailPresenterImplFactory(interactorProvider);
  }
}
