/*
 * Dagger members injector that gives each ShootRouterFragment instance its presenter.
 */
package com.cyvozo.children.parents.am.modules.videosquare.shootrouter;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import javax.inject.Provider;

public final class ShootRouterFragmentMembersInjector implements MembersInjector<ShootRouterFragment> {
  private final Provider<ShootRouterPresenter> presenterProvider;

  public ShootRouterFragmentMembersInjector(Provider<ShootRouterPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShootRouterFragment> create(
      Provider<ShootRouterPresenter> presenterProvider) {
    return new ShootRouterFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ShootRouterFragment instance) {
    // Each call takes a presenter from the provider, so whether the fragment gets a new or a
    // shared one depends on how that provider is scoped. The field itself is set by the base MVP
    // fragment injector.
    BaseMvpFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
