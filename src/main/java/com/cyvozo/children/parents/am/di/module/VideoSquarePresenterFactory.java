/*
 * Supplies ShotRecordContract.Interactor to the injection graph: get() takes a
 * ShotRecordInteractor from its provider, passes it to ShotRecordModule.providerInteractor and
 * throws NullPointerException with the message shown when the result is null.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.modules.videosquare.list.ShotRecordContract;
import com.cyvozo.children.parents.am.modules.videosquare.list.ShotRecordInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Yields ShotRecordContract.Interactor, built by ShotRecordModule.provideInteractor from a
 * ShotRecordInteractor, despite the method's name.
 */
public final class VideoSquarePresenterFactory
  implements Factory<ShotRecordContract.Interactor>
{
  private final ShotRecordModule module;
  /**
   * Consulted on every get(); this factory caches nothing, so reuse across calls depends on this
   * provider.
   */
  private final Provider<ShotRecordInteractor> interactorProvider;
  
  public VideoSquarePresenterFactory(ShotRecordModule paramShotRecordModule, Provider<ShotRecordInteractor> paramProvider)
  {
    this.module = paramShotRecordModule;
    this.interactorProvider = paramProvider;
  }
  
  public static VideoSquarePresenterFactory create(ShotRecordModule paramShotRecordModule, Provider<ShotRecordInteractor> paramProvider)
  {
    return new VideoSquarePresenterFactory(paramShotRecordModule, paramProvider);
  }
  
  /**
   * Static path for callers that already hold a ShotRecordInteractor; it calls providerInteractor
   * directly, applies the same null check, and uses no provider.
   */
  public static ShotRecordContract.Interactor proxyProvideVideoSquarePresenter(ShotRecordModule paramShotRecordModule, ShotRecordInteractor paramShotRecordInteractor)
  {
    return Preconditions.checkNotNull(paramShotRecordModule.providerInteractor(paramShotRecordInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public ShotRecordContract.Interactor get()
  {
    return Preconditions.checkNotNull(this.module.providerInteractor(this.interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
