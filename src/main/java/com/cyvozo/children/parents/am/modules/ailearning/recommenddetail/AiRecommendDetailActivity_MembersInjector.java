/*
 * Gives an AiRecommendDetailActivity its presenter. On each injection it takes a presenter from
 * the wrapped provider and passes it to the LCE activity base injector, which sets it on the
 * activity.
 */
package com.cyvozo.children.parents.am.modules.ailearning.recommenddetail;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

public final class AiRecommendDetailActivity_MembersInjector implements MembersInjector<AiRecommendDetailActivity> {
  private final Provider<AiRecommendDetailPresenter> presenterProvider;

  public AiRecommendDetailActivity_MembersInjector(Provider<AiRecommendDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AiRecommendDetailActivity> create(Provider<AiRecommendDetailPresenter> presenterProvider) {
    return new AiRecommendDetailActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AiRecommendDetailActivity instance) {
    // get() runs once per injected activity, so whether presenters are shared depends on the
    // provider's scope.
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, this.presenterProvider.get());
  }
}
