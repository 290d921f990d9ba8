/*
 * Injects AdmissionFragment: each injectMembers call gets an AdmissionPresenter from the provider
 * and passes it to BaseMvpFragmentMembersInjector.injectPresenter, the plain MVP base injector
 * rather than the LCE variant used by the accompany fragments.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.address.presenter.factory.AdmissionPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import javax.inject.Provider;

public final class AdmissionFragmentMembersInjector implements MembersInjector<AdmissionFragment> {
  private final Provider<AdmissionPresenter> mPresenterProvider;

  public AdmissionFragmentMembersInjector(Provider<AdmissionPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AdmissionFragment> create(
      Provider<AdmissionPresenter> mPresenterProvider) {
    return new AdmissionFragmentMembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AdmissionFragment instance) {
    BaseMvpFragmentMembersInjector.injectPresenter(instance, mPresenterProvider.get());
  }
}
