/*
 * Injects ChooseClassFragment by taking a ChooseClassPresenter from the provider and passing the
 * fragment and presenter to the plain BaseMvpFragmentMembersInjector.injectPresenter. Like
 * AdmissionFragment, it goes through the non-LCE base injector; create is a static shortcut.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.address.presenter.factory.ChooseClassPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import javax.inject.Provider;

public final class ChooseClassFragmentMembersInjector implements MembersInjector<ChooseClassFragment> {
  private final Provider<ChooseClassPresenter> mPresenterProvider;

  public ChooseClassFragmentMembersInjector(Provider<ChooseClassPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ChooseClassFragment> create(
      Provider<ChooseClassPresenter> mPresenterProvider) {
    return new ChooseClassFragmentMembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ChooseClassFragment instance) {
    BaseMvpFragmentMembersInjector.injectPresenter(instance, mPresenterProvider.get());
  }
}
