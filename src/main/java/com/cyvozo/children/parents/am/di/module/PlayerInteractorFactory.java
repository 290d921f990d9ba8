/*
 * Supplies ShortVideoInfoRepository by taking a KidsApiService from apiServiceProvider and passing
 * it to ShortVideoPlayerModule.provideShortVideoInfoRepository. The module and provider are fixed
 * at construction, and create is only a static form of the constructor.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.videosquare.player.ShortVideoInfoRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * 短视频播放页接口P
 */

public final class PlayerInteractorFactory
  implements Factory<ShortVideoInfoRepository> {
  private final ShortVideoPlayerModule module;

  /**
   * Asked for the API service on every get(), so whether one service is shared depends on this
   * provider.
   */
  private final Provider<KidsApiService> apiServiceProvider;

  public PlayerInteractorFactory(
    ShortVideoPlayerModule module,
    Provider<KidsApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ShortVideoInfoRepository get() {
    // The API service is fetched before the module builds the repository from it; a null
    // repository throws NullPointerException with this message.
    return Preconditions.checkNotNull(
      module.provideShortVideoInfoRepository(apiServiceProvider.get()),
      "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PlayerInteractorFactory create(
    ShortVideoPlayerModule module,
    Provider<KidsApiService> apiServiceProvider) {
    return new PlayerInteractorFactory(module, apiServiceProvider);
  }

  /** Proxies {@link ShortVideoPlayerModule#provideShortVideoInfoRepository(KidsApiService)}. */
  public static ShortVideoInfoRepository proxyProvide(
    ShortVideoPlayerModule instance,
    KidsApiService apiService) {
    // Same module call and null check as get(), with an API service the caller supplies directly
    // instead of through the provider.
    return Preconditions.checkNotNull(
      instance.provideShortVideoInfoRepository(apiService),
      "Cannot return null from a non-@Nullable @Provides method");
  }
}
