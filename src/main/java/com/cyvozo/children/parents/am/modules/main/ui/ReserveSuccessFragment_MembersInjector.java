/*
 * Injects a ReserveSuccessFragment's ReserveSuccessPresenter through Dagger's MembersInjector,
 * storing the provider at construction and reading it in injectMembers.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.home.presenter.ReserveSuccessPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import javax.inject.Provider;

public final class ReserveSuccessFragment_MembersInjector implements MembersInjector<ReserveSuccessFragment> {

  private final Provider<ReserveSuccessPresenter> presenterProvider;

  public ReserveSuccessFragment_MembersInjector(
      Provider<ReserveSuccessPresenter> mPresenterProvider) {
    this.presenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ReserveSuccessFragment> create(
      Provider<ReserveSuccessPresenter> mPresenterProvider) {
    return new ReserveSuccessFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ReserveSuccessFragment instance) {
    // Uses the plain MVP fragment base helper, unlike the LCE helper used for HomeFragment and
    // NewsSingleFragment, and calls the provider's get once per injection.
    BaseMvpFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
