/*
 * Wraps TestCenterModule's adapter method as a Dagger Factory: get() uses the module stored at
 * creation, the static proxy a module given by the caller. Both apply the same non-null check.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.adapter.TestCenterAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TestCenterAdapterFactory implements Factory<TestCenterAdapter> {
  /**
   * Fixed at construction and reused for every get().
   */
  private final TestCenterModule module;

  public TestCenterAdapterFactory(TestCenterModule module) {
    this.module = module;
  }

  public static TestCenterAdapterFactory create(TestCenterModule module) {
    return new TestCenterAdapterFactory(module);
  }

  /** Proxies {@link TestCenterModule#provideTestCenterAdapter()}. */
  public static TestCenterAdapter proxyProvideTestCenterAdapter(TestCenterModule instance) {
    // A null from the module method throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideTestCenterAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TestCenterAdapter get() {
    // The module method calls new, so this factory returns a fresh adapter on every call.
    return Preconditions.checkNotNull(
        module.provideTestCenterAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
