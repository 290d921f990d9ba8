/*
 * Wraps the home module's video-show adapter method as a Dagger Factory. get() calls the module
 * stored at construction, the static proxy calls a module passed by the caller, and both paths
 * reject a null result.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.adapter.VideoShowAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoShowAdapterFactory implements Factory<VideoShowAdapter> {
  /**
   * Set once by the constructor; each get() asks this module for an adapter.
   */
  private final HomeAdapterModule module;

  public VideoShowAdapterFactory(HomeAdapterModule module) {
    this.module = module;
  }

  public static VideoShowAdapterFactory create(HomeAdapterModule module) {
    return new VideoShowAdapterFactory(module);
  }

  /** Proxies {@link HomeAdapterModule#provideVideoShowAdapter()}. */
  public static VideoShowAdapter proxyProvideVideoShowAdapter(HomeAdapterModule instance) {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // returns null.
    return Preconditions.checkNotNull(
        instance.provideVideoShowAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public VideoShowAdapter get() {
    // Nothing is stored here, so each call reaches the module again.
    return Preconditions.checkNotNull(
        module.provideVideoShowAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
