/*
 * Wraps the home module's video adapter method as a Dagger Factory, holding the module given at
 * creation and asking it for an adapter on each get(). The static proxy performs the same call on
 * a caller-supplied module, so either route goes through the same non-null check.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.adapter.HomeAboutZhangVideoAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeAboutZhangVideoAdapterFactory implements Factory<HomeAboutZhangVideoAdapter> {
  /**
   * Set once in the constructor; every get() uses this module instance.
   */
  private final HomeAdapterModule module;

  public HomeAboutZhangVideoAdapterFactory(HomeAdapterModule module) {
    this.module = module;
  }

  public static HomeAboutZhangVideoAdapterFactory create(HomeAdapterModule module) {
    return new HomeAboutZhangVideoAdapterFactory(module);
  }

  /** Proxies {@link HomeAdapterModule#provideHomeAboutZhangVideoAdapter()}. */
  public static HomeAboutZhangVideoAdapter proxyProvideHomeAboutZhangVideoAdapter(HomeAdapterModule instance) {
    // A null from the module method becomes a NullPointerException carrying this message rather
    // than a null handed to an injection site.
    return Preconditions.checkNotNull(
        instance.provideHomeAboutZhangVideoAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HomeAboutZhangVideoAdapter get() {
    // Whatever the module method returns is passed through, so whether calls share one adapter
    // depends on that method.
    return Preconditions.checkNotNull(
        module.provideHomeAboutZhangVideoAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
