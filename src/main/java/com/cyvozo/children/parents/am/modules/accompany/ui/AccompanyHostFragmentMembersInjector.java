/*
 * Injects AccompanyHostFragment by fetching an AccompanyHostPresenter from the provider on every
 * injectMembers call and forwarding both to BaseMvpLceFragmentMembersInjector.injectPresenter. It
 * uses the same LCE base injector as the other accompany fragments; create wraps the constructor.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.address.presenter.factory.AccompanyHostPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import javax.inject.Provider;

public final class AccompanyHostFragmentMembersInjector implements MembersInjector<AccompanyHostFragment> {
  private final Provider<AccompanyHostPresenter> mPresenterProvider;

  public AccompanyHostFragmentMembersInjector(
      Provider<AccompanyHostPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AccompanyHostFragment> create(
      Provider<AccompanyHostPresenter> mPresenterProvider) {
    return new AccompanyHostFragmentMembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AccompanyHostFragment instance) {
    BaseMvpLceFragmentMembersInjector.injectPresenter(instance, mPresenterProvider.get());
  }
}
