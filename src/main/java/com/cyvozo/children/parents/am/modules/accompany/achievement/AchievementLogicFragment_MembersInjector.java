/*
 * Dagger members injector for AchievementLogicFragment. On each injectMembers() call it asks
 * presenterProvider for an AchievementLogicPresenter and passes that presenter, together with the
 * fragment, to BaseMvpFragmentMembersInjector.injectPresenter.
 */
package com.cyvozo.children.parents.am.modules.accompany.achievement;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import javax.inject.Provider;

public final class AchievementLogicFragment_MembersInjector implements MembersInjector<AchievementLogicFragment> {
  private final Provider<AchievementLogicPresenter> presenterProvider;

  public AchievementLogicFragment_MembersInjector(
      Provider<AchievementLogicPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AchievementLogicFragment> create(
      Provider<AchievementLogicPresenter> presenterProvider) {
    return new AchievementLogicFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AchievementLogicFragment instance) {
    // Whether repeated injections share one presenter depends only on the provider given at
    // construction.
    BaseMvpFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
