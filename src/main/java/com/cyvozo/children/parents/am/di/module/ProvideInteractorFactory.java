/*
 * Produces the course list interactor on every get() call by fetching an AiCourseListRepository at
 * that moment and passing it to the module. The factory holds only the module and the provider,
 * with no cached result, and a null from the module throws NullPointerException with the message
 * shown.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.aiclass.contract.CourseListContract.CourseListInteractor;
import com.cyvozo.children.parents.am.repository.AiCourseListRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Yields CourseListInteractor from AiHasBoughtModule.provideCourseListInteractor, fed an
 * AiCourseListRepository.
 */
public final class ProvideInteractorFactory implements Factory<CourseListInteractor> {
  private final AiHasBoughtModule module;

  /**
   * Read lazily within get(), so the repository is resolved per call and follows that provider's
   * instance policy.
   */
  private final Provider<AiCourseListRepository> interactorProvider;

  public ProvideInteractorFactory(AiHasBoughtModule module,
      Provider<AiCourseListRepository> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  public static ProvideInteractorFactory create(AiHasBoughtModule module,
      Provider<AiCourseListRepository> interactorProvider) {
    return new ProvideInteractorFactory(module, interactorProvider);
  }

  /**
   * Static variant for callers that already hold the module and a repository, which avoids the
   * provider.
   */
  public static CourseListInteractor provideInteractor(AiHasBoughtModule instance,
      AiCourseListRepository interactor) {
    return Preconditions.checkNotNull(instance.provideCourseListInteractor(interactor), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CourseListInteractor get() {
    return Preconditions.checkNotNull(module.provideCourseListInteractor(interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
