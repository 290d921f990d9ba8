/*
 * Supplies PracticeCenterAdapterImp objects from PracticeCenterModule.provideAdapter and rejects a
 * null return. No instance is held here, and the module constructs a new adapter each time, so
 * every get() produces a separate adapter.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.adapter.PracticeCenterAdapterImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PracticeCenterAdapterFactory implements Factory<PracticeCenterAdapterImp> {
  private final PracticeCenterModule module;

  public PracticeCenterAdapterFactory(PracticeCenterModule module) {
    this.module = module;
  }

  public static PracticeCenterAdapterFactory create(PracticeCenterModule module) {
    return new PracticeCenterAdapterFactory(module);
  }

  /**
   * Static route taking a module directly; a null adapter throws NullPointerException.
   */
  public static PracticeCenterAdapterImp proxyProvideAdapter(PracticeCenterModule instance) {
    return Preconditions.checkNotNull(instance.provideAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PracticeCenterAdapterImp get() {
    return Preconditions.checkNotNull(module.provideAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
