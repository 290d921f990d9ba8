/*
 * Exposes the after-class image contract's Interactor by fetching a ClassAfterImageInteractor from
 * its Provider and passing it through ClassAfterImageModule's providerInteractor method. get()
 * runs provider, module and non-null check every time, with no caching here. The static proxy
 * makes the same module call with an interactor the caller gives it.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.contract2.ClassAfterImageContract;
import com.cyvozo.children.parents.am.presenter.ClassAfterImageInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InteractorGroupFactory3 implements Factory<ClassAfterImageContract.Interactor> {
  /**
   * The ClassAfterImageModule instance used for every binding call.
   */
  private final ClassAfterImageModule module;

  /**
   * Yields the concrete ClassAfterImageInteractor; read again on each get().
   */
  private final Provider<ClassAfterImageInteractor> interactorProvider;

  public InteractorGroupFactory3(
      ClassAfterImageModule module,
      Provider<ClassAfterImageInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  public static InteractorGroupFactory3 create(
      ClassAfterImageModule module,
      Provider<ClassAfterImageInteractor> interactorProvider) {
    return new InteractorGroupFactory3(module, interactorProvider);
  }

  /** Proxies {@link ClassAfterImageModule#providerInteractor(ClassAfterImageInteractor)}. */
  public static ClassAfterImageContract.Interactor proxyProvideGroupView(
      ClassAfterImageModule instance, ClassAfterImageInteractor interactor) {
    // A null result from providerInteractor throws NullPointerException with this message;
    // otherwise it is returned untouched.
    return Preconditions.checkNotNull(
        instance.providerInteractor(interactor),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ClassAfterImageContract.Interactor get() {
    // The provider is read before the module call, so the module always receives a freshly
    // obtained object from it.
    return Preconditions.checkNotNull(
        module.providerInteractor(interactorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
