/*
 * Supplies a TestLessonFragment with its presenter. The injector holds a TestLessonPresenter
 * provider from construction, and each injectMembers call takes one presenter from it and passes
 * it to the shared base fragment injector.
 */
package com.cyvozo.children.parents.am.modules.testlesson.content;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import javax.inject.Provider;

public final class TestLessonFragmentMembersInjector implements MembersInjector<TestLessonFragment> {
  /**
   * Set once in the constructor and read on every injectMembers call.
   */
  private final Provider<TestLessonPresenter> presenterProvider;

  public TestLessonFragmentMembersInjector(Provider<TestLessonPresenter> mPresenterProvider) {
    this.presenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TestLessonFragment> create(
      Provider<TestLessonPresenter> mPresenterProvider) {
    return new TestLessonFragmentMembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TestLessonFragment instance) {
    // The provider is asked again on each call, so whether two fragments share a presenter depends
    // on how that provider is scoped.
    BaseMvpFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
