/*
 * Gives an AiCourseDetailListFragment its presenter. It takes one presenter from the wrapped
 * provider on each injection and passes it to the plain MVP fragment base injector, not the LCE
 * one.
 */
package com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail.item;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import javax.inject.Provider;

public final class AiCourseDetailListFragment_MembersInjector implements MembersInjector<AiCourseDetailListFragment> {
  private final Provider<AiCourseDetailListPresenter> presenterProvider;

  public AiCourseDetailListFragment_MembersInjector(Provider<AiCourseDetailListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AiCourseDetailListFragment> create(Provider<AiCourseDetailListPresenter> presenterProvider) {
    return new AiCourseDetailListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AiCourseDetailListFragment instance) {
    // The presenter is fetched here, at injection time, not when the injector is created, so the
    // provider decides whether instances are shared.
    BaseMvpFragmentMembersInjector.injectPresenter(instance, this.presenterProvider.get());
  }
}
