/*
 * Supplies a MonitorFragment with its presenter. It takes one MonitorPresenter from the provider
 * given at construction and hands it to the shared base fragment injector on each injectMembers
 * call.
 */
package com.cyvozo.children.parents.am.modules.testlesson.monitor;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import javax.inject.Provider;

public final class MonitorFragmentMembersInjector implements MembersInjector<MonitorFragment> {
  private final Provider<MonitorPresenter> presenterProvider;

  public MonitorFragmentMembersInjector(Provider<MonitorPresenter> mPresenterProvider) {
    this.presenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MonitorFragment> create(
      Provider<MonitorPresenter> mPresenterProvider) {
    return new MonitorFragmentMembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MonitorFragment instance) {
    // A fresh provider lookup happens per injection, so sharing a presenter depends on the
    // provider's scope.
    BaseMvpFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
