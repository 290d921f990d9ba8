/*
 * Supplies a BaseJoinFragment with a LateClassPresenter for Dagger. Each injectMembers call takes
 * one presenter from the provider and passes it to BaseMvpFragmentMembersInjector.injectPresenter.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.ai.courseware.presenter.LateClassPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import javax.inject.Provider;

/**
 * Members injector for {@link BaseJoinFragment}.
 */
public final class BaseJoinFragmentInjector implements MembersInjector<BaseJoinFragment> {
  private final Provider<LateClassPresenter> presenterProvider;

  public BaseJoinFragmentInjector(Provider<LateClassPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BaseJoinFragment> create(
      Provider<LateClassPresenter> presenterProvider) {
    // Like the constructor, this only stores the provider without calling it, so no presenter is
    // created until injection.
    return new BaseJoinFragmentInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BaseJoinFragment instance) {
    BaseMvpFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
