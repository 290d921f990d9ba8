/*
 * Supplies a TestLessonDetailActivity with its TestLessonDetailPresenter. It takes one presenter
 * from the provider per injectMembers call and passes it to the shared LCE activity base injector,
 * not the fragment one.
 */
package com.cyvozo.children.parents.am.modules.testlesson.history;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

public final class TestLessonDetailActivityMembersInjector implements MembersInjector<TestLessonDetailActivity> {
  private final Provider<TestLessonDetailPresenter> presenterProvider;

  public TestLessonDetailActivityMembersInjector(Provider<TestLessonDetailPresenter> mPresenterProvider) {
    this.presenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TestLessonDetailActivity> create(
      Provider<TestLessonDetailPresenter> mPresenterProvider) {
    return new TestLessonDetailActivityMembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TestLessonDetailActivity instance) {
    // The provider is asked again on each call, so sharing a presenter between activities depends
    // on the provider's scope.
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
