/*
 * Dagger members injector for RetrievePwdFirstActivity. On injectMembers it takes a
 * SendCodePresenter and a GeetestManager from their providers. It passes the presenter to the
 * shared BaseMvpActivity injector and writes the GeetestManager into the activity's geetestManager
 * field. The providers are held from construction and queried only when injection runs.
 */
package com.cyvozo.children.parents.am.modules.user.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.user.presenter.SendCodePresenter;
import com.cyvozo.children.parents.am.util.GeetestManager;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

public final class RetrievePwdFirstActivityMembersInjector implements MembersInjector<RetrievePwdFirstActivity> {
  private final Provider<SendCodePresenter> presenterProvider;
  
  /**
   * Supplies the object stored in RetrievePwdFirstActivity.geetestManager; the parameter and
   * method say behaviorValidateHelper, but that is not the name of the target field.
   */
  private final Provider<GeetestManager> behaviorValidateHelperProvider;
  
  public RetrievePwdFirstActivityMembersInjector(
      Provider<SendCodePresenter> mPresenterProvider, 
      Provider<GeetestManager> behaviorValidateHelperProvider) {
  
    this.presenterProvider = mPresenterProvider;
    this.behaviorValidateHelperProvider = behaviorValidateHelperProvider;
  }

  public static MembersInjector<RetrievePwdFirstActivity> create(
      Provider<SendCodePresenter> mPresenterProvider, 
      Provider<GeetestManager> behaviorValidateHelperProvider) {
    return new RetrievePwdFirstActivityMembersInjector(
        mPresenterProvider, 
        behaviorValidateHelperProvider);
  }
  
  /**
   * Writes the field directly, so geetestManager in RetrievePwdFirstActivity must stay
   * non-private.
   */
  public static void injectBehaviorValidateHelper(RetrievePwdFirstActivity instance, GeetestManager behaviorValidateHelper) {
    instance.geetestManager = behaviorValidateHelper;
  }

  @Override
  public void injectMembers(RetrievePwdFirstActivity instance) {
  
    // The presenter is set before the GeetestManager, and each provider is asked once per
    // injectMembers call.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectBehaviorValidateHelper(instance, behaviorValidateHelperProvider.get());
  }
}
