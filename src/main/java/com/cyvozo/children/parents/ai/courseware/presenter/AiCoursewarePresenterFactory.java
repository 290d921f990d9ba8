/*
 * Dagger factory for AiCoursewarePresenter. It keeps the repository provider given to the
 * constructor or to create, and on each get call builds a new presenter from a fresh provider.get
 * result, without caching any instance.
 */
package com.cyvozo.children.parents.ai.courseware.presenter;

import com.cyvozo.children.parents.am.repository.CourseWareRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AiCoursewarePresenterFactory implements Factory<AiCoursewarePresenter> {
  private final Provider<CourseWareRepository> interactorProvider;

  public AiCoursewarePresenterFactory(Provider<CourseWareRepository> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static AiCoursewarePresenterFactory create(
      Provider<CourseWareRepository> interactorProvider) {
    return new AiCoursewarePresenterFactory(interactorProvider);
  }

  @Override
  public AiCoursewarePresenter get() {
    return new AiCoursewarePresenter(interactorProvider.get());
  }
}
