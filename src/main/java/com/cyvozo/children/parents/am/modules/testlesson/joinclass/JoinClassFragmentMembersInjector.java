/*
 * Supplies a JoinClassFragment with its presenter. It takes one JoinClassPresenter from the
 * provider given at construction and hands it to the shared base fragment injector on each
 * injectMembers call.
 */
package com.cyvozo.children.parents.am.modules.testlesson.joinclass;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import javax.inject.Provider;

public final class JoinClassFragmentMembersInjector implements MembersInjector<JoinClassFragment> {
  private final Provider<JoinClassPresenter> presenterProvider;

  public JoinClassFragmentMembersInjector(Provider<JoinClassPresenter> mPresenterProvider) {
    this.presenterProvider = mPresenterProvider;
  }

  public static MembersInjector<JoinClassFragment> create(
      Provider<JoinClassPresenter> mPresenterProvider) {
    return new JoinClassFragmentMembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(JoinClassFragment instance) {
    // A fresh provider lookup happens per injection, so sharing a presenter depends on the
    // provider's scope.
    BaseMvpFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
