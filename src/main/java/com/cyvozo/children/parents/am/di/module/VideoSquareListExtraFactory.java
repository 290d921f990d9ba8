/*
 * Supplies VideoSquareShotContract.Interactor by taking a VideoSquareShotInteractor from
 * interactorProvider and passing it to
 * VideoSquareListExtraModule.provideVideoSquareShotInteractor, which returns it unchanged as the
 * interface type. The module and provider are fixed at construction, and create is only a static
 * form of the constructor.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.modules.videosquare.list.VideoSquareShotContract;
import com.cyvozo.children.parents.am.modules.videosquare.list.VideoSquareShotInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoSquareListExtraFactory
    implements Factory<VideoSquareShotContract.Interactor> {
  private final VideoSquareListExtraModule module;

  /**
   * Asked for an instance on every get(), so whether interactors are shared depends on this
   * provider.
   */
  private final Provider<VideoSquareShotInteractor> interactorProvider;

  public VideoSquareListExtraFactory(
      VideoSquareListExtraModule module,
      Provider<VideoSquareShotInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public VideoSquareShotContract.Interactor get() {
    // Because the module returns its argument as is, a null from the provider is what would make
    // checkNotNull throw NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideVideoSquareShotInteractor(interactorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static VideoSquareListExtraFactory create(
      VideoSquareListExtraModule module,
      Provider<VideoSquareShotInteractor> interactorProvider) {
    return new VideoSquareListExtraFactory(module, interactorProvider);
  }

  /**
   * Proxies {@link VideoSquareListExtraModule#provideVideoSquareShotInteractor(VideoSquareShotInteractor)}.
   */
  public static VideoSquareShotContract.Interactor proxyProvide(
      VideoSquareListExtraModule instance, VideoSquareShotInteractor interactor) {
    // Same call and null check as get(), for a caller that already holds the interactor, so no
    // provider lookup happens.
    return Preconditions.checkNotNull(
        instance.provideVideoSquareShotInteractor(interactor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
