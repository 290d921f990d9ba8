/*
 * Dagger members injector that gives each ShootGuideActivity instance its presenter.
 */
package com.cyvozo.children.parents.am.modules.videosquare.shootguide;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

public final class ShootGuideActivityMembersInjector implements MembersInjector<ShootGuideActivity> {
  private final Provider<ShootGuidePresenter> presenterProvider;

  public ShootGuideActivityMembersInjector(Provider<ShootGuidePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShootGuideActivity> create(
      Provider<ShootGuidePresenter> presenterProvider) {
    return new ShootGuideActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ShootGuideActivity instance) {
    // Each call takes a presenter from the provider, so whether the activity gets a new or a
    // shared one depends on how that provider is scoped. The field itself is set by the base LCE
    // activity injector.
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
