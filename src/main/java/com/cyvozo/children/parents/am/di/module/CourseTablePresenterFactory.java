/*
 * Resolves a LessonApi on each get() call by pulling a LessonApiImpl from its provider at that
 * moment and passing it to the module. A null result throws NullPointerException instead of
 * reaching the caller, and the factory stores nothing between calls.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.course.contract.LessonContract.LessonApi;
import com.cyvozo.children.parents.course.impl.LessonApiImpl;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Produces LessonApi by handing a LessonApiImpl to FeedbackModule2.provideLessonApi.
 */
public final class CourseTablePresenterFactory implements Factory<LessonApi> {
  private final FeedbackModule2 module;

  /**
   * Queried only inside get(), so the implementation is looked up lazily, once per call, and
   * whatever instance policy that provider has applies here too.
   */
  private final Provider<LessonApiImpl> interactorProvider;

  public CourseTablePresenterFactory(FeedbackModule2 module,
      Provider<LessonApiImpl> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  public static CourseTablePresenterFactory create(FeedbackModule2 module,
      Provider<LessonApiImpl> interactorProvider) {
    return new CourseTablePresenterFactory(module, interactorProvider);
  }

  /**
   * Static variant for callers that already hold both the module and the implementation, which
   * skips the provider entirely.
   */
  public static LessonApi provideInteractor(FeedbackModule2 instance,
      LessonApiImpl interactor) {
    return Preconditions.checkNotNull(instance.provideLessonApi(interactor), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LessonApi get() {
    return Preconditions.checkNotNull(module.provideLessonApi(interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
