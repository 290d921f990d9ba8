/*
 * Supplies MoreTestLessonContract.Interactor by taking a MoreTestLessonInteractor from
 * interactorProvider and handing it to MoreTestLessonModule.provideMoreTestClassInteractor. The
 * module and provider are fixed at construction, and create is only a static form of the
 * constructor.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.modules.testlesson.morelesson.MoreTestLessonContract;
import com.cyvozo.children.parents.am.modules.testlesson.morelesson.MoreTestLessonInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MoreLessonPresenterFactory
  implements Factory<MoreTestLessonContract.Interactor> {
  private final MoreTestLessonModule module;
  /**
   * Asked for an interactor on every get(), so whether interactors are shared is decided by this
   * provider.
   */
  private final Provider<MoreTestLessonInteractor> interactorProvider;

  public MoreLessonPresenterFactory(MoreTestLessonModule module,
                                    Provider<MoreTestLessonInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public MoreTestLessonContract.Interactor get() {
    // The interactor is fetched first, then passed to the module; a null from the module throws
    // NullPointerException with this message instead of reaching the caller.
    return Preconditions.checkNotNull(
      module.provideMoreTestClassInteractor(interactorProvider.get()),
      "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MoreLessonPresenterFactory create(
    MoreTestLessonModule module,
    Provider<MoreTestLessonInteractor> interactorProvider) {
    return new MoreLessonPresenterFactory(module, interactorProvider);
  }

  /**
   * Proxies {@link MoreTestLessonModule#provideMoreTestClassInteractor(MoreTestLessonInteractor)}.
   */
  public static MoreTestLessonContract.Interactor proxyProvide(
    MoreTestLessonModule instance,
    MoreTestLessonInteractor interactor) {
    // Same module call and null check as get(), but for an interactor the caller already has, so
    // no provider lookup takes place.
    return Preconditions.checkNotNull(
      instance.provideMoreTestClassInteractor(interactor),
      "Cannot return null from a non-@Nullable @Provides method");
  }
}
