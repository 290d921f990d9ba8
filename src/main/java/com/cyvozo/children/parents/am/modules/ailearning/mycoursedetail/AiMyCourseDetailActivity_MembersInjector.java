/*
 * Gives an AiMyCourseDetailActivity its presenter. create() or the constructor wraps a presenter
 * provider. injectMembers() takes one presenter from that provider and passes it to the shared LCE
 * activity base injector, which sets it on the instance.
 */
package com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

public final class AiMyCourseDetailActivity_MembersInjector implements MembersInjector<AiMyCourseDetailActivity> {
  private final Provider<AiMyCourseDetailPresenter> presenterProvider;

  public AiMyCourseDetailActivity_MembersInjector(Provider<AiMyCourseDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AiMyCourseDetailActivity> create(Provider<AiMyCourseDetailPresenter> presenterProvider) {
    return new AiMyCourseDetailActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AiMyCourseDetailActivity instance) {
    // get() runs on every injection, so whether two activities share a presenter depends on the
    // provider's scope, not on this class.
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, this.presenterProvider.get());
  }
}
