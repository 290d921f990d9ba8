/*
 * Turns the home module's square-list video adapter method into a Dagger Factory. get() asks the
 * module kept from construction, the static proxy asks a module given as an argument, and each
 * result passes one non-null check before it is returned.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.adapter.HomeVideoSquareListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeVideoSquareListAdapterFactory implements Factory<HomeVideoSquareListAdapter> {
  /**
   * Held for the life of this factory and used by every get().
   */
  private final HomeAdapterModule module;

  public HomeVideoSquareListAdapterFactory(HomeAdapterModule module) {
    this.module = module;
  }

  public static HomeVideoSquareListAdapterFactory create(HomeAdapterModule module) {
    return new HomeVideoSquareListAdapterFactory(module);
  }

  /** Proxies {@link HomeAdapterModule#provideHomeVideoSquareListAdapter()}. */
  public static HomeVideoSquareListAdapter proxyProvideHomeVideoSquareListAdapter(HomeAdapterModule instance) {
    // Fails fast with NullPointerException and this message if the module method returns null,
    // instead of injecting null.
    return Preconditions.checkNotNull(
        instance.provideHomeVideoSquareListAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HomeVideoSquareListAdapter get() {
    // No field stores the result, so the module method runs on every request for this adapter.
    return Preconditions.checkNotNull(
        module.provideHomeVideoSquareListAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
