/*
 * Fills in the dependencies of a ShortVideoValidFragment after creation. create() returns the
 * injector typed as the MembersInjector interface for the component.
 */
package com.cyvozo.children.parents.am.modules.videosquare.player;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import javax.inject.Provider;

public final class ShortVideoValidFragmentMembersInjector implements MembersInjector<ShortVideoValidFragment> {
  private final Provider<ShortVideoValidPresenter> presenterProvider;

  public ShortVideoValidFragmentMembersInjector(
      Provider<ShortVideoValidPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShortVideoValidFragment> create(
      Provider<ShortVideoValidPresenter> presenterProvider) {
    return new ShortVideoValidFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ShortVideoValidFragment instance) {
    // Delegates to the base MVP fragment's injector, so the presenter goes into the member that
    // base class defines. A new provider lookup happens on each injection.
    BaseMvpFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
