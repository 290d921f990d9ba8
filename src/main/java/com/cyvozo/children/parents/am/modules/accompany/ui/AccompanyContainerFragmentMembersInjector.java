/*
 * Injects AccompanyContainerFragment by taking an AccompanyContainerPresenter from the provider on
 * each injectMembers call and passing the fragment and presenter to
 * BaseMvpLceFragmentMembersInjector.injectPresenter. The presenter type is imported from the
 * address.presenter.factory package, so moving that class means updating the import here.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.address.presenter.factory.AccompanyContainerPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import javax.inject.Provider;

public final class AccompanyContainerFragmentMembersInjector implements MembersInjector<AccompanyContainerFragment> {
  private final Provider<AccompanyContainerPresenter> mPresenterProvider;

  public AccompanyContainerFragmentMembersInjector(
      Provider<AccompanyContainerPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AccompanyContainerFragment> create(
      Provider<AccompanyContainerPresenter> mPresenterProvider) {
    return new AccompanyContainerFragmentMembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AccompanyContainerFragment instance) {
    BaseMvpLceFragmentMembersInjector.injectPresenter(instance, mPresenterProvider.get());
  }
}
