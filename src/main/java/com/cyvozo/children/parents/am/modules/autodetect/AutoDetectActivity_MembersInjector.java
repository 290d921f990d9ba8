/*
 * Injects an AutoDetectActivity with its presenter. injectMembers takes a presenter from the
 * stored provider and passes it, together with the activity, to
 * BaseMvpActivityMembersInjector.injectPresenter. Each call queries the provider again, so whether
 * instances are shared follows the provider's scope.
 */
package com.cyvozo.children.parents.am.modules.autodetect;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

public final class AutoDetectActivity_MembersInjector implements MembersInjector<AutoDetectActivity> {
  private final Provider<AutoDetectPresenter> presenterProvider;

  public AutoDetectActivity_MembersInjector(Provider<AutoDetectPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AutoDetectActivity> create(
      Provider<AutoDetectPresenter> presenterProvider) {
    return new AutoDetectActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AutoDetectActivity instance) {
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
