/*
 * Supplies ShortVideoPlayerViewModel by pulling a ShortVideoInfoRepository from its provider and
 * passing it to ShortVideoPlayerModule.provideShortVideoPlayerViewModel. A null view model throws
 * NullPointerException, and nothing is stored between get() calls.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.modules.videosquare.player.ShortVideoInfoRepository;
import com.cyvozo.children.parents.am.modules.videosquare.player.ShortVideoPlayerViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShortVideoPlayerViewModelFactory implements Factory<ShortVideoPlayerViewModel> {
  private final ShortVideoPlayerModule module;

  /**
   * Read only within get(), so each request resolves the repository at that moment under that
   * provider's instance rules.
   */
  private final Provider<ShortVideoInfoRepository> repositoryProvider;

  public ShortVideoPlayerViewModelFactory(ShortVideoPlayerModule module,
      Provider<ShortVideoInfoRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  public static ShortVideoPlayerViewModelFactory create(ShortVideoPlayerModule module,
      Provider<ShortVideoInfoRepository> repositoryProvider) {
    return new ShortVideoPlayerViewModelFactory(module, repositoryProvider);
  }

  /**
   * Static entry point for callers that already hold the module and a repository, which lets them
   * obtain a view model without going through a provider.
   */
  public static ShortVideoPlayerViewModel provideViewModel(ShortVideoPlayerModule instance,
      ShortVideoInfoRepository shortVideoInfoRepository) {
    return Preconditions.checkNotNull(instance.provideShortVideoPlayerViewModel(shortVideoInfoRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ShortVideoPlayerViewModel get() {
    return Preconditions.checkNotNull(module.provideShortVideoPlayerViewModel(repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
