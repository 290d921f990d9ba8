/*
 * Supplies a LessonToAttendFragment with its LessonToAttendPresenter. The provider is only stored
 * at construction. Each injectMembers call pulls a presenter from it and passes it to the
 * fragment-base injector, which assigns the fragment's presenter, so the fragment holds none until
 * it is injected.
 */
package com.cyvozo.children.parents.am.modules.lesson.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.lesson.presenter.LessonToAttendPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import javax.inject.Provider;

public final class LessonToAttendFragment_MembersInjector implements MembersInjector<LessonToAttendFragment> {
  private final Provider<LessonToAttendPresenter> presenterProvider;

  public LessonToAttendFragment_MembersInjector(
      Provider<LessonToAttendPresenter> mPresenterProvider) {
    this.presenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LessonToAttendFragment> create(
      Provider<LessonToAttendPresenter> mPresenterProvider) {
    return new LessonToAttendFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LessonToAttendFragment instance) {
    BaseMvpLceFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
