/*
 * Supplies ShortVideoValidContract.Interactor by fetching a ShortVideoValidInteractor from its
 * provider and handing it to ShortVideoValidModule.providerInteractor. The result is checked for
 * null, and a NullPointerException is thrown if the module returns none.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.modules.videosquare.player.ShortVideoValidContract.Interactor;
import com.cyvozo.children.parents.am.modules.videosquare.player.ShortVideoValidInteractor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayerInteractorFactory2 implements Factory<Interactor> {
  private final ShortVideoValidModule module;

  /**
   * Consulted lazily inside get(), so each call obtains its interactor at call time instead of at
   * construction.
   */
  private final Provider<ShortVideoValidInteractor> interactorProvider;

  public PlayerInteractorFactory2(ShortVideoValidModule module,
      Provider<ShortVideoValidInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  public static PlayerInteractorFactory2 create(ShortVideoValidModule module,
      Provider<ShortVideoValidInteractor> interactorProvider) {
    return new PlayerInteractorFactory2(module, interactorProvider);
  }

  /**
   * Static entry point for callers that already have the module and the interactor, bypassing the
   * provider.
   */
  public static Interactor proxyProvideInteractor(ShortVideoValidModule instance,
      ShortVideoValidInteractor interactor) {
    return Preconditions.checkNotNull(instance.providerInteractor(interactor), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Interactor get() {
    return Preconditions.checkNotNull(module.providerInteractor(interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
