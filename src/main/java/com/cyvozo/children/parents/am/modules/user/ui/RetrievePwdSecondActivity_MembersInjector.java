/*
 * Fills a RetrievePwdSecondActivity's presenter and behaviorValidateHelper fields from two Dagger
 * providers. create only wraps the providers. injectMembers then takes one value from each
 * provider, passes the presenter to the shared base-activity injector, and assigns the helper
 * directly.
 */
package com.cyvozo.children.parents.am.modules.user.ui;

import com.cyvozo.children.parents.am.user.presenter.RegisterPresenter;
import com.cyvozo.children.parents.am.util.GeetestManager;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RetrievePwdSecondActivity_MembersInjector implements MembersInjector<RetrievePwdSecondActivity> {
  private final Provider<RegisterPresenter> presenterProvider;

  private final Provider<GeetestManager> behaviorValidateHelperProvider;

  public RetrievePwdSecondActivity_MembersInjector(Provider<RegisterPresenter> mPresenterProvider, Provider<GeetestManager> behaviorValidateHelperProvider) {
    this.presenterProvider = mPresenterProvider;
    this.behaviorValidateHelperProvider = behaviorValidateHelperProvider;
  }

  public static MembersInjector<RetrievePwdSecondActivity> create(Provider<RegisterPresenter> mPresenterProvider, Provider<GeetestManager> behaviorValidateHelperProvider) {
      return new RetrievePwdSecondActivity_MembersInjector(mPresenterProvider, behaviorValidateHelperProvider);
  }

  /**
   * Calls get() on both providers on every injection, so whether two activities share a presenter
   * or helper depends on how each provider is scoped.
   */
  @Override
  public void injectMembers(RetrievePwdSecondActivity instance) {
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectBehaviorValidateHelper(instance, behaviorValidateHelperProvider.get());
  }

  /**
   * Assigns the field directly, so behaviorValidateHelper must stay non-private and visible from
   * this package.
   */
  public static void injectBehaviorValidateHelper(RetrievePwdSecondActivity instance, GeetestManager behaviorValidateHelper) {
    instance.behaviorValidateHelper = behaviorValidateHelper;
  }
}
