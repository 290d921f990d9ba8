/*
 * Injects an AdCheckFragment with its presenter. injectMembers takes a value from the presenter
 * provider and passes it, with the fragment, to BaseMvpFragmentMembersInjector.injectPresenter.
 * Each call queries the provider afresh, so sharing follows the provider's scope.
 */
package com.cyvozo.children.parents.am.modules.autodetect.adcheck;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import javax.inject.Provider;

public final class AdCheckFragment_MembersInjector implements MembersInjector<AdCheckFragment> {
  private final Provider<AdCheckPresenter> presenterProvider;

  public AdCheckFragment_MembersInjector(Provider<AdCheckPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AdCheckFragment> create(
      Provider<AdCheckPresenter> presenterProvider) {
    return new AdCheckFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AdCheckFragment instance) {
    BaseMvpFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
