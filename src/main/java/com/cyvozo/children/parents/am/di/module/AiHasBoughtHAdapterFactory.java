/*
 * Wraps the module's bought-course adapter method as a Dagger Factory, keeping the module it was
 * built with and calling that method on each get(). The static proxy runs the same call against a
 * module the caller supplies, and both paths apply one non-null rule.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.adapter.AiHasBoughtHAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AiHasBoughtHAdapterFactory implements Factory<AiHasBoughtHAdapter> {
  private final AiAdapterModule module;

  public AiHasBoughtHAdapterFactory(AiAdapterModule module) {
    this.module = module;
  }

  public static AiHasBoughtHAdapterFactory create(AiAdapterModule module) {
    return new AiHasBoughtHAdapterFactory(module);
  }

  /** Proxies {@link AiAdapterModule#provideAiHasBoughtHAdapter()}. */
  public static AiHasBoughtHAdapter proxyProvideAiHasBoughtHAdapter(AiAdapterModule instance) {
    // Preconditions.checkNotNull throws NullPointerException with this message when the method
    // returns null; otherwise it returns the adapter untouched.
    return Preconditions.checkNotNull(
        instance.provideAiHasBoughtHAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AiHasBoughtHAdapter get() {
    // The module method calls new, so each get() yields a fresh adapter; this class keeps no
    // reference to it.
    return Preconditions.checkNotNull(
        module.provideAiHasBoughtHAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
