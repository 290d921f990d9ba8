/*
 * Builds VideoLessonInteractor instances. Each one wraps the KidsApiService that the provider
 * returns when get() is called.
 */
package com.cyvozo.children.parents.am.modules.ailearning.videolesson;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class VideoLessonInteractor_Factory implements Factory<VideoLessonInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public VideoLessonInteractor_Factory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public VideoLessonInteractor get() {
    // No caching: two calls give two separate interactors, though they may share one API service.
    return new VideoLessonInteractor(this.apiServiceProvider.get());
  }

  public static VideoLessonInteractor_Factory create(Provider<KidsApiService> apiServiceProvider) {
    return new VideoLessonInteractor_Factory(apiServiceProvider);
  }
}
