/*
 * Injects a HistoryActivity's presenter and its activitySummaryDelegate. The constructor keeps one
 * provider for each, and injectMembers asks both for values every time, sending the presenter
 * through the shared base-activity injector and setting the delegate field itself.
 */
package com.cyvozo.children.parents.am.modules.activities.history;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.address.interactor.factory.ActivitySummaryDelegate;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

public final class HistoryActivityMembersInjector implements MembersInjector<HistoryActivity> {
  private final Provider<HistoryActivityPresenter> mPresenterProvider;

  private final Provider<ActivitySummaryDelegate> mActivitySummaryDelegateProvider;

  public HistoryActivityMembersInjector(Provider<HistoryActivityPresenter> mPresenterProvider,
      Provider<ActivitySummaryDelegate> mActivitySummaryDelegateProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mActivitySummaryDelegateProvider = mActivitySummaryDelegateProvider;
  }

  public static MembersInjector<HistoryActivity> create(
      Provider<HistoryActivityPresenter> mPresenterProvider,
      Provider<ActivitySummaryDelegate> mActivitySummaryDelegateProvider) {
    return new HistoryActivityMembersInjector(mPresenterProvider, mActivitySummaryDelegateProvider);
  }

  @Override
  public void injectMembers(HistoryActivity instance) {
    // The presenter goes in through the base injector first, then the delegate through the static
    // helper below.
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, mPresenterProvider.get());
    injectActivitySummaryDelegate(instance, mActivitySummaryDelegateProvider.get());
  }

  /**
   * Writes the given delegate straight into the activity field with no null check; it can be
   * called without an injector instance because it is static.
   */
  public static void injectActivitySummaryDelegate(HistoryActivity instance,
      ActivitySummaryDelegate activitySummaryDelegate) {
    instance.activitySummaryDelegate = activitySummaryDelegate;
  }
}
