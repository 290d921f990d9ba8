/*
 * Dagger members injector for CompleteUserInfoActivity: each injectMembers call takes one
 * GradeSubjectPresenter from the provider and hands it to the shared BaseMvpActivity injector, so
 * the presenter is set through the base class rather than through a field declared here.
 */
package com.cyvozo.children.parents.am.modules.user.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.user.presenter.GradeSubjectPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

public final class CompleteUserInfoActivityMembersInjector
    implements MembersInjector<CompleteUserInfoActivity> {
  private final Provider<GradeSubjectPresenter> presenterProvider;

  public CompleteUserInfoActivityMembersInjector(
      Provider<GradeSubjectPresenter> mPresenterProvider) {

    this.presenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CompleteUserInfoActivity> create(
      Provider<GradeSubjectPresenter> mPresenterProvider) {

    return new CompleteUserInfoActivityMembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CompleteUserInfoActivity instance) {

    // The provider is queried on every injection, not at construction.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
