/*
 * Gives an AiRecommendListFragment its presenter. On each injection it takes a presenter from the
 * wrapped provider and passes it to the LCE fragment base injector, which sets it on the fragment.
 */
package com.cyvozo.children.parents.am.modules.ailearning.recommend;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import javax.inject.Provider;

public final class AiRecommendListFragment_MembersInjector implements MembersInjector<AiRecommendListFragment> {
  private final Provider<AiRecommendListPresenter> presenterProvider;

  public AiRecommendListFragment_MembersInjector(Provider<AiRecommendListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AiRecommendListFragment> create(Provider<AiRecommendListPresenter> presenterProvider) {
    return new AiRecommendListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AiRecommendListFragment instance) {
    // Calls get() once per injected fragment, so presenter sharing depends on how the provider is
    // scoped.
    BaseMvpLceFragmentMembersInjector.injectPresenter(instance, this.presenterProvider.get());
  }
}
