/*
 * Fills two members of an ActivityVideoActivity: the presenter, through the shared base-activity
 * injector, and activitySummaryDelegate, assigned directly here. Both providers are kept from
 * construction, and each is asked for a value on every injectMembers call.
 */
package com.cyvozo.children.parents.am.modules.activities.activtyvideo;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.address.interactor.factory.ActivitySummaryDelegate;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

public final class ActivityVideoActivityMembersInjector implements MembersInjector<ActivityVideoActivity> {
  private final Provider<ActivityVideoPresenter> mPresenterProvider;

  private final Provider<ActivitySummaryDelegate> mActivitySummaryDelegateProvider;

  public ActivityVideoActivityMembersInjector(Provider<ActivityVideoPresenter> mPresenterProvider,
      Provider<ActivitySummaryDelegate> mActivitySummaryDelegateProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mActivitySummaryDelegateProvider = mActivitySummaryDelegateProvider;
  }

  public static MembersInjector<ActivityVideoActivity> create(
      Provider<ActivityVideoPresenter> mPresenterProvider,
      Provider<ActivitySummaryDelegate> mActivitySummaryDelegateProvider) {
    return new ActivityVideoActivityMembersInjector(mPresenterProvider, mActivitySummaryDelegateProvider);
  }

  @Override
  public void injectMembers(ActivityVideoActivity instance) {
    // The presenter is set first, then the delegate, and each step makes its own provider call.
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, mPresenterProvider.get());
    injectActivitySummaryDelegate(instance, mActivitySummaryDelegateProvider.get());
  }

  /**
   * Public and static, so the delegate field can be set without building an injector; the value is
   * written straight into the field with no null check.
   */
  public static void injectActivitySummaryDelegate(ActivityVideoActivity instance,
      ActivitySummaryDelegate activitySummaryDelegate) {
    instance.activitySummaryDelegate = activitySummaryDelegate;
  }
}
