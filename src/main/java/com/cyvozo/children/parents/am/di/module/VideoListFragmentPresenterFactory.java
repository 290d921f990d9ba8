package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.modules.videosquare.list.ShotPreviewContract.ShotPreviewInteractor;
import com.cyvozo.children.parents.am.modules.videosquare.list.ShotPreviewInteractorImpl;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ShotPreviewInteractor by passing a ShotPreviewInteractorImpl through
 * ShotPreviewModule.providerInteractor.
 */
public final class VideoListFragmentPresenterFactory implements Factory<ShotPreviewInteractor> {
  private final ShotPreviewModule module;

  private final Provider<ShotPreviewInteractorImpl> interactorProvider;

  public VideoListFragmentPresenterFactory(ShotPreviewModule module,
      Provider<ShotPreviewInteractorImpl> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  public static VideoListFragmentPresenterFactory create(ShotPreviewModule module,
      Provider<ShotPreviewInteractorImpl> interactorProvider) {
    return new VideoListFragmentPresenterFactory(module, interactorProvider);
  }

  /**
   * Direct call for a caller that holds both the module and the implementation. A null result
   * throws NullPointerException.
   */
  public static ShotPreviewInteractor proxyProvideInteractor(ShotPreviewModule instance,
      ShotPreviewInteractorImpl interactor) {
    return Preconditions.checkNotNull(instance.providerInteractor(interactor), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ShotPreviewInteractor get() {
    // Each get() asks the provider again, and this factory stores nothing.
    return Preconditions.checkNotNull(module.providerInteractor(interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
