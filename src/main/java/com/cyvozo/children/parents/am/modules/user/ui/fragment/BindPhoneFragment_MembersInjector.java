/*
 * Fills a BindPhoneFragment's presenter and behaviorValidateHelper fields from two Dagger
 * providers. create wraps the providers. injectMembers takes one value from each provider, hands
 * the presenter to the shared base-fragment injector, and then writes the helper field itself.
 */
package com.cyvozo.children.parents.am.modules.user.ui.fragment;

import com.cyvozo.children.parents.am.modules.user.presenter.BindPhonePresenter;
import com.cyvozo.children.parents.am.util.GeetestManager;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindPhoneFragment_MembersInjector implements MembersInjector<BindPhoneFragment> {
  private final Provider<BindPhonePresenter> presenterProvider;

  private final Provider<GeetestManager> behaviorValidateHelperProvider;

  public BindPhoneFragment_MembersInjector(Provider<BindPhonePresenter> mPresenterProvider, Provider<GeetestManager> behaviorValidateHelperProvider) {
    this.presenterProvider = mPresenterProvider;
    this.behaviorValidateHelperProvider = behaviorValidateHelperProvider;
  }

  public static MembersInjector<BindPhoneFragment> create(Provider<BindPhonePresenter> mPresenterProvider, Provider<GeetestManager> behaviorValidateHelperProvider) {
      return new BindPhoneFragment_MembersInjector(mPresenterProvider, behaviorValidateHelperProvider);
  }

  /**
   * Both providers are queried again on each call, so the lifetime of the injected objects follows
   * each provider's scope.
   */
  @Override
  public void injectMembers(BindPhoneFragment instance) {
    BaseMvpFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectBehaviorValidateHelper(instance, behaviorValidateHelperProvider.get());
  }

  /**
   * Writes the field directly, so behaviorValidateHelper must remain non-private and reachable
   * from this package.
   */
  public static void injectBehaviorValidateHelper(BindPhoneFragment instance, GeetestManager behaviorValidateHelper) {
    instance.behaviorValidateHelper = behaviorValidateHelper;
  }
}
