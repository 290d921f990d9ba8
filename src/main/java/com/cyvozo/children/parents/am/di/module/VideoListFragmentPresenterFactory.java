/*
 * Resolves the short-video preview interactor on each get() call. An interactor is taken from the
 * provider at call time, handed to the module, and the result is checked: a null return throws
 * NullPointerException instead of reaching the caller. Only the module and the provider are kept
 * as state.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.modules.videosquare.list.ShotPreviewContract;
import com.cyvozo.children.parents.am.modules.videosquare.list.ShotPreviewInteractor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ShotPreviewContract.Interactor by passing a ShotPreviewInteractor through
 * ShotPreviewModule.providerInteractor.
 */
public final class VideoListFragmentPresenterFactory implements Factory<ShotPreviewContract.Interactor> {
  private final ShotPreviewModule module;

  /**
   * Queried inside get() alone, so each request resolves the interactor at that moment, following
   * that provider's own instance policy.
   */
  private final Provider<ShotPreviewInteractor> interactorProvider;

  public VideoListFragmentPresenterFactory(ShotPreviewModule module,
      Provider<ShotPreviewInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  public static VideoListFragmentPresenterFactory create(ShotPreviewModule module,
      Provider<ShotPreviewInteractor> interactorProvider) {
    return new VideoListFragmentPresenterFactory(module, interactorProvider);
  }

  /**
   * Static variant for callers that already have both the module and a ShotPreviewInteractor,
   * which bypasses the provider lookup.
   */
  public static ShotPreviewContract.Interactor proxyProvideInteractor(ShotPreviewModule instance,
      ShotPreviewInteractor interactor) {
    return Preconditions.checkNotNull(instance.providerInteractor(interactor), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ShotPreviewContract.Interactor get() {
    return Preconditions.checkNotNull(module.providerInteractor(interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
