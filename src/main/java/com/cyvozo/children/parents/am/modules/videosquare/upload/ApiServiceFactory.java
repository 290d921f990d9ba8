/*
 * Produces VideoUploadRepository objects, not API services: each get() call wraps the
 * KidsApiService the provider returns at that moment in a new repository.
 * RepositoryMembersInjector hands these repositories to upload tasks.
 */
package com.cyvozo.children.parents.am.modules.videosquare.upload;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class ApiServiceFactory implements Factory<VideoUploadRepository> {
  private final Provider<KidsApiService> apiServiceProvider;

  public ApiServiceFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static ApiServiceFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new ApiServiceFactory(apiServiceProvider);
  }

  @Override
  public VideoUploadRepository get() {
    return new VideoUploadRepository(apiServiceProvider.get());
  }
}
