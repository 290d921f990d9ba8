/*
 * Dagger members injector for LoginJudgeFragment. injectMembers takes an instance from each
 * provider on every call, sets the presenter through the base fragment's injector, and then
 * assigns requestHeaderHelper. Whether instances are shared depends on the scope of the bindings
 * behind the providers.
 */
package com.cyvozo.children.parents.am.modules.welcome.loginJudge;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;
import com.cyvozo.lib_common.net.HeaderStore;

import javax.inject.Provider;

public final class LoginJudgeFragmentMembersInjector implements MembersInjector<LoginJudgeFragment> {
  private final Provider<LoginJudgePresenterImpl> presenterProvider;

  private final Provider<HeaderStore> requestHeaderHelperProvider;

  public LoginJudgeFragmentMembersInjector(
      Provider<LoginJudgePresenterImpl> presenterProvider,
      Provider<HeaderStore> requestHeaderHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.requestHeaderHelperProvider = requestHeaderHelperProvider;
  }

  public static MembersInjector<LoginJudgeFragment> create(
      Provider<LoginJudgePresenterImpl> presenterProvider,
      Provider<HeaderStore> requestHeaderHelperProvider) {
    return new LoginJudgeFragmentMembersInjector(presenterProvider, requestHeaderHelperProvider);
  }

  @Override
  public void injectMembers(LoginJudgeFragment instance) {
    BaseMvpFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectRequestHeaderHelper(instance, requestHeaderHelperProvider.get());
  }

  /**
   * Static, so the package-private field can be set directly from the same package.
   */
  public static void injectRequestHeaderHelper(
      LoginJudgeFragment instance, HeaderStore requestHeaderHelper) {
    instance.requestHeaderHelper = requestHeaderHelper;
  }
}
