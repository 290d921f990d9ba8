package com.cyvozo.children.parents.am.modules.testlesson.history;

import c.g_2;

import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

public final class TestLessonDetailActivityMembersInjector implements g_2<TestLessonDetailActivity> {
  private final Provider<TestLessonDetailPresenter> presenterProvider;

  public TestLessonDetailActivityMembersInjector(Provider<TestLessonDetailPresenter> mPresenterProvider) {
    this.presenterProvider = mPresenterProvider;
  }

  public static g_2<TestLessonDetailActivity> create(
      Provider<TestLessonDetailPresenter> mPresenterProvider) {
    return new TestLessonDetailActivityMembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TestLessonDetailActivity instance) {
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
