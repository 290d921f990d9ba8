/*
 * Sets a NewsSingleFragment's NewsListPresenter and NewsSingleAdapter from two Dagger providers.
 * injectMembers runs the LCE fragment base helper for the presenter and then injectAdapter for the
 * adapter field, fetching each provider once per call.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.adapter.NewsSingleAdapter;
import com.cyvozo.children.parents.am.home.presenter.NewsListPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import javax.inject.Provider;

public final class NewsSingleFragment_MembersInjector implements MembersInjector<NewsSingleFragment> {
  private final Provider<NewsListPresenter> presenterProvider;

  private final Provider<NewsSingleAdapter> adapterProvider;

  public NewsSingleFragment_MembersInjector(
      Provider<NewsListPresenter> mPresenterProvider,
      Provider<NewsSingleAdapter> adapterProvider) {
    this.presenterProvider = mPresenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<NewsSingleFragment> create(
      Provider<NewsListPresenter> mPresenterProvider,
      Provider<NewsSingleAdapter> adapterProvider) {
    return new NewsSingleFragment_MembersInjector(mPresenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(NewsSingleFragment instance) {
    BaseMvpLceFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    // The inherited presenter is set before the fragment's own adapter, the same base-type-first
    // order the other injectors here follow.
    injectAdapter(instance, adapterProvider.get());
  }

  /**
   * Writes the fragment's adapter field directly, and a null is stored as given.
   */
  public static void injectAdapter(NewsSingleFragment instance, NewsSingleAdapter adapter) {
    instance.adapter = adapter;
  }
}
