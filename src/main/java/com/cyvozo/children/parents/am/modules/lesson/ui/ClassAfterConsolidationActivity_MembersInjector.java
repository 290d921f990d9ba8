/*
 * Fills the dependencies of a ClassAfterConsolidationActivity. The constructor and create only
 * capture the provider, so no presenter exists yet. Each injectMembers call asks the provider for
 * a LessonDetailPresenterImpl and hands it to the shared activity-base injector, which sets it as
 * the activity's presenter.
 */
package com.cyvozo.children.parents.am.modules.lesson.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.lesson.presenter.LessonDetailPresenterImpl;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

public final class ClassAfterConsolidationActivity_MembersInjector implements MembersInjector<ClassAfterConsolidationActivity> {
  private final Provider<LessonDetailPresenterImpl> presenterProvider;

  public ClassAfterConsolidationActivity_MembersInjector(
      Provider<LessonDetailPresenterImpl> mPresenterProvider) {
    this.presenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ClassAfterConsolidationActivity> create(
      Provider<LessonDetailPresenterImpl> mPresenterProvider) {
    return new ClassAfterConsolidationActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ClassAfterConsolidationActivity instance) {
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
