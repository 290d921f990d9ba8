/*
 * Provides the AI classroom interactor contract by pulling a CourseWareRepository from its
 * Provider and passing it through InteractorModule's binding method. get() calls provider, then
 * module, then the non-null check on every request. The static proxy skips the provider and uses a
 * repository the caller hands in.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.aiclass.contract.AiClassroomContract;
import com.cyvozo.children.parents.am.repository.CourseWareRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InteractorGroupFactory2 implements Factory<AiClassroomContract.AiClassroomInteractor> {
  /**
   * The InteractorModule whose provideInteractor passes the repository on unchanged.
   */
  private final InteractorModule module;

  /**
   * Supplies the CourseWareRepository; one get() on it per get() here.
   */
  private final Provider<CourseWareRepository> interactorProvider;

  public InteractorGroupFactory2(
      InteractorModule module,
      Provider<CourseWareRepository> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  public static InteractorGroupFactory2 create(
      InteractorModule module,
      Provider<CourseWareRepository> interactorProvider) {
    return new InteractorGroupFactory2(module, interactorProvider);
  }

  /** Proxies {@link InteractorModule#provideInteractor(CourseWareRepository)}. */
  public static AiClassroomContract.AiClassroomInteractor proxyProvideInteractorView(
      InteractorModule instance, CourseWareRepository interactor) {
    // InteractorModule returns its argument unchanged, so the caller's repository comes back
    // unless it is null, which throws NullPointerException.
    return Preconditions.checkNotNull(
        instance.provideInteractor(interactor),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AiClassroomContract.AiClassroomInteractor get() {
    // Each call fetches the repository from the provider before passing it to the module; no
    // reference is kept afterwards.
    return Preconditions.checkNotNull(
        module.provideInteractor(interactorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
