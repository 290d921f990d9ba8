/*
 * Supplies ExplicitActivityContract2.Model by taking a CourseExplicitActivityInteractor from its
 * provider and passing it to PracticeInteractorModule.provideInteractor, which returns it as the
 * Model type. A null return throws NullPointerException carrying the message shown.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.contract3.ExplicitActivityContract2.Model;
import com.cyvozo.children.parents.am.interactor.CourseExplicitActivityInteractor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PracticeInteractorFactory implements Factory<Model> {
  private final PracticeInteractorModule module;

  /**
   * Read only inside get(), so each call fetches the interactor at that moment.
   */
  private final Provider<CourseExplicitActivityInteractor> interactorProvider;

  public PracticeInteractorFactory(PracticeInteractorModule module,
      Provider<CourseExplicitActivityInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  public static PracticeInteractorFactory create(PracticeInteractorModule module,
      Provider<CourseExplicitActivityInteractor> interactorProvider) {
    return new PracticeInteractorFactory(module, interactorProvider);
  }

  /**
   * Static entry point for callers that already hold the module and the interactor, skipping the
   * provider.
   */
  public static Model proxyProvideInteractor(PracticeInteractorModule instance,
      CourseExplicitActivityInteractor interactor) {
    return Preconditions.checkNotNull(instance.provideInteractor(interactor), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Model get() {
    return Preconditions.checkNotNull(module.provideInteractor(interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
