/*
 * Builds a VideoLessonPresenter from an interactor provider. VideoLessonInteractor_Factory fits
 * that provider type.
 */
package com.cyvozo.children.parents.am.modules.ailearning.videolesson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoLessonPresenter_Factory implements Factory<VideoLessonPresenter> {
  private final Provider<VideoLessonInteractor> interactorProvider;

  public VideoLessonPresenter_Factory(Provider<VideoLessonInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public VideoLessonPresenter get() {
    // Each call builds a new presenter around the interactor the provider currently returns.
    return new VideoLessonPresenter(this.interactorProvider.get());
  }

  public static VideoLessonPresenter_Factory create(Provider<VideoLessonInteractor> interactorProvider) {
    return new VideoLessonPresenter_Factory(interactorProvider);
  }
}
