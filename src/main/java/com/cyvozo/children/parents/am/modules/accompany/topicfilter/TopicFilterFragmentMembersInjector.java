/*
 * Supplies TopicFilterFragment with its presenter: each injectMembers call takes a
 * TopicFilterPresenter from the stored provider and passes it, with the fragment, to
 * BaseMvpFragmentMembersInjector.injectPresenter; create is a static shortcut for the constructor.
 */
package com.cyvozo.children.parents.am.modules.accompany.topicfilter;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import javax.inject.Provider;

public final class TopicFilterFragmentMembersInjector implements MembersInjector<TopicFilterFragment> {
  private final Provider<TopicFilterPresenter> mPresenterProvider;

  public TopicFilterFragmentMembersInjector(Provider<TopicFilterPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TopicFilterFragment> create(
      Provider<TopicFilterPresenter> mPresenterProvider) {
    return new TopicFilterFragmentMembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TopicFilterFragment instance) {
    BaseMvpFragmentMembersInjector.injectPresenter(instance, mPresenterProvider.get());
  }
}
