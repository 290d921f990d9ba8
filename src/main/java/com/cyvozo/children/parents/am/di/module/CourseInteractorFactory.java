/*
 * Supplies AiHasCourseContract.AiHasCourseInteractor by taking an AiHasCourseRepository from
 * interactorProvider and handing it to AiAdapterModule.provideInteractor. The module and provider
 * are fixed at construction, and create is only a static form of the constructor.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.aiclass.contract.AiHasCourseContract;
import com.cyvozo.children.parents.am.repository.AiHasCourseRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CourseInteractorFactory
  implements Factory<AiHasCourseContract.AiHasCourseInteractor> {
  private final AiAdapterModule module;

  /**
   * Asked for an instance on every get(), so whether repositories are shared is up to this
   * provider.
   */
  private final Provider<AiHasCourseRepository> interactorProvider;

  public CourseInteractorFactory(
    AiAdapterModule module,
    Provider<AiHasCourseRepository> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public AiHasCourseContract.AiHasCourseInteractor get() {
    // The repository is fetched first, then passed to the module; a null result from the module
    // throws NullPointerException with this message.
    return Preconditions.checkNotNull(
      module.provideInteractor(interactorProvider.get()),
      "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CourseInteractorFactory create(
    AiAdapterModule module,
    Provider<AiHasCourseRepository> interactorProvider) {
    return new CourseInteractorFactory(module, interactorProvider);
  }

  /** Proxies {@link AiAdapterModule#provideInteractor(AiHasCourseRepository)}. */
  public static AiHasCourseContract.AiHasCourseInteractor proxyProvide(
    AiAdapterModule instance,
    AiHasCourseRepository interactor) {
    // Same call and null check as get(), but with a repository the caller already holds, so no
    // provider is used.
    return Preconditions.checkNotNull(
      instance.provideInteractor(interactor),
      "Cannot return null from a non-@Nullable @Provides method");
  }
}
