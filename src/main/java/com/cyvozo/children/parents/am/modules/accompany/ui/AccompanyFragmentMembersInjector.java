/*
 * Injects AccompanyFragment: injectMembers pulls an AccompanyPresenter from the provider and hands
 * it, with the fragment, to the LCE base fragment injector's injectPresenter. The presenter class
 * lives in the address.presenter.factory package.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.address.presenter.factory.AccompanyPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import javax.inject.Provider;

public final class AccompanyFragmentMembersInjector implements MembersInjector<AccompanyFragment> {
  private final Provider<AccompanyPresenter> mPresenterProvider;

  public AccompanyFragmentMembersInjector(Provider<AccompanyPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AccompanyFragment> create(
      Provider<AccompanyPresenter> mPresenterProvider) {
    return new AccompanyFragmentMembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AccompanyFragment instance) {
    BaseMvpLceFragmentMembersInjector.injectPresenter(instance, mPresenterProvider.get());
  }
}
