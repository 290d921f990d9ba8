/*
 * Dagger members injector for LoginActivity that fills three dependencies when injectMembers runs.
 * The presenter goes through the shared BaseMvpActivity injector, and then a HeaderStore and a
 * GeetestManager are written straight into the activity's fields. create and the constructor only
 * store the three providers, and no provider is queried until injectMembers runs. The two static
 * inject methods can also be called on their own to set a single field.
 */
package com.cyvozo.children.parents.am.modules.user.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.user.presenter.LoginPresenter;
import com.cyvozo.children.parents.am.util.GeetestManager;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;
import com.cyvozo.lib_common.net.HeaderStore;

import javax.inject.Provider;

public final class LoginActivityMembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginPresenter> presenterProvider;

  private final Provider<HeaderStore> requestHeaderHelperProvider;

  private final Provider<GeetestManager> behaviorValidateHelperProvider;

  public LoginActivityMembersInjector(
      Provider<LoginPresenter> mPresenterProvider,
      Provider<HeaderStore> requestHeaderHelperProvider,
      Provider<GeetestManager> behaviorValidateHelperProvider) {

    this.presenterProvider = mPresenterProvider;
    this.requestHeaderHelperProvider = requestHeaderHelperProvider;
    this.behaviorValidateHelperProvider = behaviorValidateHelperProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<LoginPresenter> mPresenterProvider,
      Provider<HeaderStore> requestHeaderHelperProvider,
      Provider<GeetestManager> behaviorValidateHelperProvider) {

    return new LoginActivityMembersInjector(
        mPresenterProvider, requestHeaderHelperProvider, behaviorValidateHelperProvider);
  }

  /**
   * This assigns the field from outside the class, so LoginActivity.behaviorValidateHelper and
   * requestHeaderHelper must be at least package-private within this package.
   */
  public static void injectBehaviorValidateHelper(
      LoginActivity instance, GeetestManager behaviorValidateHelper) {

    instance.behaviorValidateHelper = behaviorValidateHelper;
  }

  public static void injectRequestHeaderHelper(
      LoginActivity instance, HeaderStore requestHeaderHelper) {

    instance.requestHeaderHelper = requestHeaderHelper;
  }

  @Override
  public void injectMembers(LoginActivity instance) {

    // Each provider's get() runs once per call, in the order presenter, header store, then
    // GeetestManager.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectRequestHeaderHelper(instance, requestHeaderHelperProvider.get());
    injectBehaviorValidateHelper(instance, behaviorValidateHelperProvider.get());
  }
}
