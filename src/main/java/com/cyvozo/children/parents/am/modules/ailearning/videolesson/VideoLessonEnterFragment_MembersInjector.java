/*
 * Gives a VideoLessonEnterFragment its presenter. On each injection it takes a presenter from the
 * wrapped provider and passes it to the plain MVP fragment base injector.
 */
package com.cyvozo.children.parents.am.modules.ailearning.videolesson;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import javax.inject.Provider;

public final class VideoLessonEnterFragment_MembersInjector implements MembersInjector<VideoLessonEnterFragment> {
  private final Provider<VideoLessonEnterPresenter> presenterProvider;

  public VideoLessonEnterFragment_MembersInjector(Provider<VideoLessonEnterPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VideoLessonEnterFragment> create(Provider<VideoLessonEnterPresenter> presenterProvider) {
    return new VideoLessonEnterFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(VideoLessonEnterFragment instance) {
    // get() runs once for each fragment injected, so sharing depends on how the provider is
    // scoped.
    BaseMvpFragmentMembersInjector.injectPresenter(instance, this.presenterProvider.get());
  }
}
