/*
 * Dagger factory that makes TopicPracticePresenterImpl from a
 * TopicLessonContract.TopicLessonRepository supplied by the stored provider.
 */
package com.cyvozo.children.parents.am.lesson.presenter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.contract2.TopicLessonContract;

import javax.inject.Provider;

public final class TopicPracticePresenterImplFactory implements Factory<TopicPracticePresenterImpl> {
  private final Provider<TopicLessonContract.TopicLessonRepository> interactorProvider;

  public TopicPracticePresenterImplFactory(Provider<TopicLessonContract.TopicLessonRepository> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  /**
   * Builds a new presenter on each call without caching, so repeated calls give distinct
   * presenters. create() is a static shortcut to the same constructor.
   */
  @Override
  public TopicPracticePresenterImpl get() {
    return new TopicPracticePresenterImpl(interactorProvider.get());
  }

  public static TopicPracticePresenterImplFactory create(Provider<TopicLessonContract.TopicLessonRepository> interactorProvider) {
    return new TopicPracticePresenterImplFactory(interactorProvider);
  }
}
