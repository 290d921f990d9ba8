/*
 * Supplies the after-class list contract's repository interface by fetching a
 * ClassAfterListRepositoryImpl from its Provider and passing it to ClassAfterConsolidationModule's
 * providerInteractor method. get() runs provider, module and null check in that order on every
 * call, with nothing cached here. The static proxy, under its own name, makes the same module call
 * with an implementation the caller gives it.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.contract2.ClassAfterListContract;
import com.cyvozo.children.parents.am.presenter.ClassAfterListRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InteractorGroupFactory implements Factory<ClassAfterListContract.ClassAfterListRepository> {
  /**
   * The ClassAfterConsolidationModule instance whose providerInteractor turns an implementation
   * into the repository interface.
   */
  private final ClassAfterConsolidationModule module;

  /**
   * Yields the ClassAfterListRepositoryImpl passed to the module; queried once per get().
   */
  private final Provider<ClassAfterListRepositoryImpl> interactorProvider;

  public InteractorGroupFactory(
      ClassAfterConsolidationModule module,
      Provider<ClassAfterListRepositoryImpl> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  public static InteractorGroupFactory create(
      ClassAfterConsolidationModule module,
      Provider<ClassAfterListRepositoryImpl> interactorProvider) {
    return new InteractorGroupFactory(module, interactorProvider);
  }

  /** Proxies {@link ClassAfterConsolidationModule#providerInteractor(ClassAfterListRepositoryImpl)}. */
  public static ClassAfterListContract.ClassAfterListRepository proxyProvideGroupPresenter(
      ClassAfterConsolidationModule instance, ClassAfterListRepositoryImpl interactor) {
    // Whatever providerInteractor returns is passed through; a null throws NullPointerException
    // with this message instead of reaching an injection site.
    return Preconditions.checkNotNull(
        instance.providerInteractor(interactor),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ClassAfterListContract.ClassAfterListRepository get() {
    // The provider is read first, so its object is what the module receives; a null from the
    // module stops here.
    return Preconditions.checkNotNull(
        module.providerInteractor(interactorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
