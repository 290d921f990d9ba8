/*
 * Exposes the home module's top-button adapter method as a Dagger Factory: get() calls the module
 * stored at creation, while the static proxy calls one the caller passes in. Neither path caches,
 * and both reject a null result.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.adapter.HomeTopButtonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeTopButtonAdapterFactory implements Factory<HomeTopButtonAdapter> {
  /**
   * Final and set once; create() and the constructor are the only ways to set it.
   */
  private final HomeAdapterModule module;

  public HomeTopButtonAdapterFactory(HomeAdapterModule module) {
    this.module = module;
  }

  public static HomeTopButtonAdapterFactory create(HomeAdapterModule module) {
    return new HomeTopButtonAdapterFactory(module);
  }

  /** Proxies {@link HomeAdapterModule#provideHomeTopButtonAdapter()}. */
  public static HomeTopButtonAdapter proxyProvideHomeTopButtonAdapter(HomeAdapterModule instance) {
    // Preconditions.checkNotNull throws NullPointerException with this message on a null result; a
    // non-null adapter is returned as is.
    return Preconditions.checkNotNull(
        instance.provideHomeTopButtonAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HomeTopButtonAdapter get() {
    // Each call reaches the module again, so any reuse of one adapter has to come from the module
    // or a scoped caller.
    return Preconditions.checkNotNull(
        module.provideHomeTopButtonAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
