/*
 * Provides the AI classroom interactor contract through SocketIOModule, taking the
 * CourseWareRepository from a Provider and passing it through the module's binding method.
 * InteractorModule binds the same contract type, so one Dagger component can take this binding or
 * that one but not both. get() and the static proxy share the module call and non-null check.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.aiclass.contract.AiClassroomContract;
import com.cyvozo.children.parents.am.repository.CourseWareRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InteractorViewFactory2 implements Factory<AiClassroomContract.AiClassroomInteractor> {
  /**
   * The SocketIOModule built with a view; only its provideInteractor is used here.
   */
  private final SocketIOModule module;

  /**
   * Supplies the CourseWareRepository; read once per get().
   */
  private final Provider<CourseWareRepository> interactorProvider;

  public InteractorViewFactory2(
      SocketIOModule module, Provider<CourseWareRepository> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  public static InteractorViewFactory2 create(
      SocketIOModule module, Provider<CourseWareRepository> interactorProvider) {
    return new InteractorViewFactory2(module, interactorProvider);
  }

  /** Proxies {@link SocketIOModule#provideInteractor(CourseWareRepository)}. */
  public static AiClassroomContract.AiClassroomInteractor proxyProvideInteractorView(
      SocketIOModule instance, CourseWareRepository interactor) {
    // SocketIOModule returns its argument unchanged, so the caller's repository comes back unless
    // it is null, which throws NullPointerException.
    return Preconditions.checkNotNull(
        instance.provideInteractor(interactor),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AiClassroomContract.AiClassroomInteractor get() {
    // The repository is fetched before the module call; nothing is cached between calls.
    return Preconditions.checkNotNull(
        module.provideInteractor(interactorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
