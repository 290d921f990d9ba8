/*
 * Injects an OnlineHelpFragment with its presenter. injectMembers draws a value from the presenter
 * provider and hands it, with the fragment, to BaseMvpFragmentMembersInjector.injectPresenter.
 * Each call queries the provider again, so instance sharing depends on the provider's scope.
 */
package com.cyvozo.children.parents.am.modules.autodetect.onlinehelp;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import javax.inject.Provider;

public final class OnlineHelpFragment_MembersInjector
    implements MembersInjector<OnlineHelpFragment> {
  private final Provider<OnlineHelpPresenter> presenterProvider;

  public OnlineHelpFragment_MembersInjector(Provider<OnlineHelpPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OnlineHelpFragment> create(
      Provider<OnlineHelpPresenter> presenterProvider) {
    return new OnlineHelpFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OnlineHelpFragment instance) {
    BaseMvpFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
