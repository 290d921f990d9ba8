/*
 * Gives a GreatVideoActivity its presenter after the activity has been created. injectMembers asks
 * the presenter provider for one instance and passes it to the base LCE injector, which does the
 * assignment. The presenter is built by GreatVideoPresenterFactory, which in turn takes its
 * interactor from GreatVideoInteractorFactory.
 */
package com.cyvozo.children.parents.am.modules.videosquare.greatvideo;

import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GreatVideoActivityMembersInjector implements MembersInjector<GreatVideoActivity> {
  private final Provider<GreatVideoPresenter> mPresenterProvider;

  public GreatVideoActivityMembersInjector(Provider<GreatVideoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<GreatVideoActivity> create(
      Provider<GreatVideoPresenter> mPresenterProvider) {
    return new GreatVideoActivityMembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(GreatVideoActivity instance) {
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, mPresenterProvider.get());
  }
}
