/*
 * Injects a VerifyCodeInputFragment's single dependency. Each injectMembers call takes a presenter
 * from the provider and passes it to the shared base-fragment injector, which sets it on the
 * fragment.
 */
package com.cyvozo.children.parents.am.modules.user.ui.fragment;

import com.cyvozo.children.parents.am.modules.user.presenter.VerifyCodeInputPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerifyCodeInputFragment_MembersInjector implements MembersInjector<VerifyCodeInputFragment> {
  private final Provider<VerifyCodeInputPresenter> presenterProvider;

  public VerifyCodeInputFragment_MembersInjector(Provider<VerifyCodeInputPresenter> mPresenterProvider) {
    this.presenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VerifyCodeInputFragment> create(Provider<VerifyCodeInputPresenter> mPresenterProvider) {
      return new VerifyCodeInputFragment_MembersInjector(mPresenterProvider);
  }

  /**
   * A fresh get() per call means the presenter's lifetime is set by the provider's scope.
   */
  @Override
  public void injectMembers(VerifyCodeInputFragment instance) {
    BaseMvpFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
