/*
 * Builds a VideoLessonEnterPresenter from an interactor provider.
 * VideoLessonEnterInteractor_Factory fits that provider type.
 */
package com.cyvozo.children.parents.am.modules.ailearning.videolesson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoLessonEnterPresenter_Factory implements Factory<VideoLessonEnterPresenter> {
  private final Provider<VideoLessonEnterInteractor> interactorProvider;

  public VideoLessonEnterPresenter_Factory(Provider<VideoLessonEnterInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public VideoLessonEnterPresenter get() {
    // Each call gives a new presenter that wraps whatever interactor the provider returns.
    return new VideoLessonEnterPresenter(this.interactorProvider.get());
  }

  public static VideoLessonEnterPresenter_Factory create(Provider<VideoLessonEnterInteractor> interactorProvider) {
    return new VideoLessonEnterPresenter_Factory(interactorProvider);
  }
}
