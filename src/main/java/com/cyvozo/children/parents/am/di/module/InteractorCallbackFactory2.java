/*
 * Gives Dagger the test-center contract's Interactor by fetching a TestCenterInteractor from a
 * Provider and passing it through TestCenterModule's binding method. get() and the static proxy
 * share the same module call and non-null check; only the proxy lets the caller supply the
 * interactor itself.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.testcenter.contract.TestCenterContract;
import com.cyvozo.children.parents.am.testcenter.interactor.TestCenterInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InteractorCallbackFactory2 implements Factory<TestCenterContract.Interactor> {
  /**
   * The module is stored by reference and reused on every get().
   */
  private final TestCenterModule module;

  /**
   * Source of the concrete TestCenterInteractor; one get() on it per get() on this factory.
   */
  private final Provider<TestCenterInteractor> interactorProvider;

  public InteractorCallbackFactory2(
      TestCenterModule module, Provider<TestCenterInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  public static InteractorCallbackFactory2 create(
      TestCenterModule module, Provider<TestCenterInteractor> interactorProvider) {
    return new InteractorCallbackFactory2(module, interactorProvider);
  }

  /** Proxies {@link TestCenterModule#provideTestCenterInteractor(TestCenterInteractor)}. */
  public static TestCenterContract.Interactor proxyProvideCallbackView(
      TestCenterModule instance, TestCenterInteractor interactor) {
    // TestCenterModule returns its argument unchanged, so this yields the caller's own interactor
    // unless it is null, which throws NullPointerException.
    return Preconditions.checkNotNull(
        instance.provideTestCenterInteractor(interactor),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TestCenterContract.Interactor get() {
    // The provider is read first and its result passed straight to the module; nothing here keeps
    // it.
    return Preconditions.checkNotNull(
        module.provideTestCenterInteractor(interactorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
