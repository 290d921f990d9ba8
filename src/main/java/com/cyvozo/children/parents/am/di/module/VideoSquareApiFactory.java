/*
 * Builds a VideoUploadRepository by fetching the KidsApiService from its provider and handing it
 * to VideoUploadModule.provideVideoUploadRepository. If the module returns null,
 * NullPointerException is thrown instead.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.modules.videosquare.upload.VideoUploadRepository;
import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoSquareApiFactory implements Factory<VideoUploadRepository> {
  private final VideoUploadModule module;

  /**
   * Resolved only inside get(), so the API service is looked up at the moment a repository is
   * requested.
   */
  private final Provider<KidsApiService> apiServiceProvider;

  public VideoSquareApiFactory(VideoUploadModule module,
      Provider<KidsApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static VideoSquareApiFactory create(VideoUploadModule module,
      Provider<KidsApiService> apiServiceProvider) {
    return new VideoSquareApiFactory(module, apiServiceProvider);
  }

  /**
   * Static form for callers that already hold the module and an API service, skipping the
   * provider.
   */
  public static VideoUploadRepository provideApiService(VideoUploadModule instance,
      KidsApiService apiService) {
    return Preconditions.checkNotNull(instance.provideVideoUploadRepository(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public VideoUploadRepository get() {
    return Preconditions.checkNotNull(module.provideVideoUploadRepository(apiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
