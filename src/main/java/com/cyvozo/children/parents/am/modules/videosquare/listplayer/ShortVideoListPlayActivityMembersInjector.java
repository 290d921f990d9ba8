/*
 * Fills in the dependencies of a ShortVideoListPlayActivity once the activity exists. create()
 * returns the injector typed as the MembersInjector interface, which is how a component receives
 * it.
 */
package com.cyvozo.children.parents.am.modules.videosquare.listplayer;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

public final class ShortVideoListPlayActivityMembersInjector implements MembersInjector<ShortVideoListPlayActivity> {
  private final Provider<ListPlayPresenter> presenterProvider;

  public ShortVideoListPlayActivityMembersInjector(
      Provider<ListPlayPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShortVideoListPlayActivity> create(
      Provider<ListPlayPresenter> presenterProvider) {
    return new ShortVideoListPlayActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ShortVideoListPlayActivity instance) {
    // Delegates to the base MVP activity's injector, so the presenter goes into whatever member
    // that base class defines. A presenter is fetched from the provider again on each call.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
