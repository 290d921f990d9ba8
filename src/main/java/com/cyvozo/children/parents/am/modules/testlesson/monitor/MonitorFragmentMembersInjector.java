package com.cyvozo.children.parents.am.modules.testlesson.monitor;

import c.g_2;

import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import javax.inject.Provider;

public final class MonitorFragmentMembersInjector implements g_2<MonitorFragment> {
  private final Provider<MonitorPresenter> presenterProvider;

  public MonitorFragmentMembersInjector(Provider<MonitorPresenter> mPresenterProvider) {
    this.presenterProvider = mPresenterProvider;
  }

  public static g_2<MonitorFragment> create(
      Provider<MonitorPresenter> mPresenterProvider) {
    return new MonitorFragmentMembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MonitorFragment instance) {
    BaseMvpFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
