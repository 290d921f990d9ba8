/*
 * Supplies VideoSquareListContract.Interactor by taking a VideoSquareListInteractor from
 * interactorProvider and passing it to VideoSquareListModule.provideVideoSquareListInteractor,
 * which returns it unchanged as the interface type. The module and provider are fixed at
 * construction, and create is only a static form of the constructor.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.modules.videosquare.list.VideoSquareListContract;
import com.cyvozo.children.parents.am.modules.videosquare.list.VideoSquareListInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * 视频广场列表拉取接口P
 */

public final class VideoSquareListPresenterFactory
    implements Factory<VideoSquareListContract.Interactor> {
  private final VideoSquareListModule module;

  /**
   * Asked for an interactor on every get(), so any sharing of instances comes from this provider,
   * not from the factory.
   */
  private final Provider<VideoSquareListInteractor> interactorProvider;

  public VideoSquareListPresenterFactory(
      VideoSquareListModule module, Provider<VideoSquareListInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public VideoSquareListContract.Interactor get() {
    // The provider is read first; since the module passes its argument straight through, a null
    // from the provider is what would make checkNotNull throw NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.provideVideoSquareListInteractor(interactorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static VideoSquareListPresenterFactory create(
      VideoSquareListModule module, Provider<VideoSquareListInteractor> interactorProvider) {
    return new VideoSquareListPresenterFactory(module, interactorProvider);
  }

  /**
   * Proxies {@link VideoSquareListModule#provideVideoSquareListInteractor(VideoSquareListInteractor)}.
   */
  public static VideoSquareListContract.Interactor proxyProvide(
      VideoSquareListModule instance, VideoSquareListInteractor interactor) {
    // Same pass-through and null check for a caller that already holds the interactor, so no
    // provider is consulted.
    return Preconditions.checkNotNull(
        instance.provideVideoSquareListInteractor(interactor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
