/*
 * Exposes MoreTestLessonModule's adapter method, provideMoreTestClassAdapter, as a Dagger Factory
 * for MoreTestLessonAdapter. get() calls the module kept from construction, the static proxy calls
 * one the caller passes in, and both reject a null result.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.modules.testlesson.morelesson.MoreTestLessonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MoreTestLessonAdapterFactory implements Factory<MoreTestLessonAdapter> {
  /**
   * Set once; every get() asks this module for the adapter.
   */
  private final MoreTestLessonModule module;

  public MoreTestLessonAdapterFactory(MoreTestLessonModule module) {
    this.module = module;
  }

  public static MoreTestLessonAdapterFactory create(MoreTestLessonModule module) {
    return new MoreTestLessonAdapterFactory(module);
  }

  /** Proxies {@link MoreTestLessonModule#provideMoreTestClassAdapter()}. */
  public static MoreTestLessonAdapter proxyProvideMoreTestLessonAdapter(MoreTestLessonModule instance) {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // method returns null.
    return Preconditions.checkNotNull(
        instance.provideMoreTestClassAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MoreTestLessonAdapter get() {
    // Nothing is stored here, so how often a new adapter is built depends on the module method.
    return Preconditions.checkNotNull(
        module.provideMoreTestClassAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
