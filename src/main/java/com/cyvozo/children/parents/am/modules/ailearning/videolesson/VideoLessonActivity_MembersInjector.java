/*
 * Gives a VideoLessonActivity its presenter. It takes one from the wrapped provider on each
 * injection and passes it to the plain MVP activity base injector, not the LCE one.
 */
package com.cyvozo.children.parents.am.modules.ailearning.videolesson;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

public final class VideoLessonActivity_MembersInjector implements MembersInjector<VideoLessonActivity> {
  private final Provider<VideoLessonPresenter> presenterProvider;

  public VideoLessonActivity_MembersInjector(Provider<VideoLessonPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VideoLessonActivity> create(Provider<VideoLessonPresenter> presenterProvider) {
    return new VideoLessonActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(VideoLessonActivity instance) {
    // The presenter is fetched here, per instance, so whether it is shared depends on the
    // provider's scope.
    BaseMvpActivityMembersInjector.injectPresenter(instance, this.presenterProvider.get());
  }
}
