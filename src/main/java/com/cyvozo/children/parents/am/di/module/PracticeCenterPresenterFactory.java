/*
 * Resolves a TopicLessonRepository by drawing a TopicLessonRepositoryImpl from its provider and
 * handing it to PracticeCenterModule.provideInteractor, which returns the same object. If the
 * module yields null, NullPointerException is thrown instead of returning it.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.contract2.TopicLessonContract.TopicLessonRepository;
import com.cyvozo.children.parents.am.presenter.TopicLessonRepositoryImpl;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PracticeCenterPresenterFactory implements Factory<TopicLessonRepository> {
  private final PracticeCenterModule module;

  /**
   * Only read inside get(), so the implementation is obtained once per call and follows that
   * provider's own instance policy.
   */
  private final Provider<TopicLessonRepositoryImpl> interactorProvider;

  public PracticeCenterPresenterFactory(PracticeCenterModule module,
      Provider<TopicLessonRepositoryImpl> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  public static PracticeCenterPresenterFactory create(PracticeCenterModule module,
      Provider<TopicLessonRepositoryImpl> interactorProvider) {
    return new PracticeCenterPresenterFactory(module, interactorProvider);
  }

  /**
   * Static form for callers that already hold the module and the implementation, with no provider
   * lookup.
   */
  public static TopicLessonRepository proxyProvideInteractor(PracticeCenterModule instance,
      TopicLessonRepositoryImpl interactor) {
    return Preconditions.checkNotNull(instance.provideInteractor(interactor), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TopicLessonRepository get() {
    return Preconditions.checkNotNull(module.provideInteractor(interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
