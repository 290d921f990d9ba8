/*
 * Supplies an ActivityStageActivity with its ActivityStagePresenter during injection; the provider
 * is held from construction and asked for a value once per injectMembers call.
 */
package com.cyvozo.children.parents.am.modules.activities.activitystage;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

public final class ActivityStageActivityMembersInjector implements MembersInjector<ActivityStageActivity> {
  private final Provider<ActivityStagePresenter> mPresenterProvider;

  public ActivityStageActivityMembersInjector(Provider<ActivityStagePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ActivityStageActivity> create(
      Provider<ActivityStagePresenter> mPresenterProvider) {
    return new ActivityStageActivityMembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ActivityStageActivity instance) {
    // The base LCE activity injector does the presenter assignment, so this class touches no
    // activity field itself.
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, mPresenterProvider.get());
  }
}
