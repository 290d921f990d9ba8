/*
 * Fills in the dependencies of a ShortVideoRouterFragment after it is created. create() returns
 * the injector typed as the MembersInjector interface for the component to use.
 */
package com.cyvozo.children.parents.am.modules.videosquare.listplayer.router;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import javax.inject.Provider;

public final class ShortVideoRouterFragmentMembersInjector implements MembersInjector<ShortVideoRouterFragment> {
  private final Provider<ShortVideoRouterPresenter> presenterProvider;

  public ShortVideoRouterFragmentMembersInjector(
      Provider<ShortVideoRouterPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShortVideoRouterFragment> create(
      Provider<ShortVideoRouterPresenter> presenterProvider) {
    return new ShortVideoRouterFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ShortVideoRouterFragment instance) {
    // Delegates to the base MVP fragment's injector, so the presenter goes into the member that
    // base class defines. A presenter is fetched from the provider again on every injection.
    BaseMvpFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
