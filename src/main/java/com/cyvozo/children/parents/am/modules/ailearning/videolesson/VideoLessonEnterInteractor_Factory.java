/*
 * Builds VideoLessonEnterInteractor instances. Each one wraps the KidsApiService that the provider
 * returns when get() is called.
 */
package com.cyvozo.children.parents.am.modules.ailearning.videolesson;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class VideoLessonEnterInteractor_Factory implements Factory<VideoLessonEnterInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public VideoLessonEnterInteractor_Factory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public VideoLessonEnterInteractor get() {
    // Makes a new interactor on every call and asks the provider for the API service each time.
    return new VideoLessonEnterInteractor(this.apiServiceProvider.get());
  }

  public static VideoLessonEnterInteractor_Factory create(Provider<KidsApiService> apiServiceProvider) {
    return new VideoLessonEnterInteractor_Factory(apiServiceProvider);
  }
}
