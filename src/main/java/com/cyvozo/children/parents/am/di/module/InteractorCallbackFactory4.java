/*
 * Serves the test-report contract's Interactor by taking a TestReportInteractor from a Provider
 * and passing it through InteractorModule3's binding method. Both get() and the static proxy end
 * with the same non-null check; the proxy receives its interactor directly from the caller.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.testcenter.contract.TestReportContract;
import com.cyvozo.children.parents.am.testcenter.interactor.TestReportInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InteractorCallbackFactory4 implements Factory<TestReportContract.Interactor> {
  /**
   * The module whose provideInteractor does the binding; fixed at construction.
   */
  private final InteractorModule3 module;

  /**
   * Gives the concrete TestReportInteractor; read once per get().
   */
  private final Provider<TestReportInteractor> interactorProvider;

  public InteractorCallbackFactory4(
      InteractorModule3 module, Provider<TestReportInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  public static InteractorCallbackFactory4 create(
      InteractorModule3 module, Provider<TestReportInteractor> interactorProvider) {
    return new InteractorCallbackFactory4(module, interactorProvider);
  }

  /** Proxies {@link InteractorModule3#provideInteractor(TestReportInteractor)}. */
  public static TestReportContract.Interactor proxyProvideCallbackView(
      InteractorModule3 instance, TestReportInteractor interactor) {
    // The module returns its argument unchanged, so the caller's interactor comes back unless it
    // is null, which throws NullPointerException.
    return Preconditions.checkNotNull(
        instance.provideInteractor(interactor),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TestReportContract.Interactor get() {
    // The interactor is fetched before the module is called; nothing here keeps it between calls.
    return Preconditions.checkNotNull(
        module.provideInteractor(interactorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
