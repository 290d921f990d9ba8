/*
 * Injects a HomeFragment's presenter and three list adapters from four Dagger providers that the
 * constructor stores. injectMembers sets the presenter through the LCE fragment base helper first.
 * It then sets the video show, top button and video square adapters through the static inject
 * methods, which write the fragment's fields directly. Those static methods can also be called
 * alone to set a single field without touching the others.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.adapter.HomeTopButtonAdapter;
import com.cyvozo.children.parents.am.adapter.HomeVideoSquareListAdapter;
import com.cyvozo.children.parents.am.adapter.VideoShowAdapter;
import com.cyvozo.children.parents.am.home.presenter.HomePresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<HomePresenter> presenterProvider;

  private final Provider<VideoShowAdapter> adapterProvider;

  private final Provider<HomeTopButtonAdapter> topButtonAdapterProvider;

  private final Provider<HomeVideoSquareListAdapter> videoSquareAdapterProvider;

  public HomeFragment_MembersInjector(Provider<HomePresenter> mPresenterProvider,
      Provider<VideoShowAdapter> mAdapterProvider,
      Provider<HomeTopButtonAdapter> topButtonAdapterProvider,
      Provider<HomeVideoSquareListAdapter> videoSquareAdapterProvider) {
    this.presenterProvider = mPresenterProvider;
    this.adapterProvider = mAdapterProvider;
    this.topButtonAdapterProvider = topButtonAdapterProvider;
    this.videoSquareAdapterProvider = videoSquareAdapterProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<HomePresenter> mPresenterProvider,
      Provider<VideoShowAdapter> mAdapterProvider,
      Provider<HomeTopButtonAdapter> topButtonAdapterProvider,
      Provider<HomeVideoSquareListAdapter> videoSquareAdapterProvider) {
    return new HomeFragment_MembersInjector(mPresenterProvider,
        mAdapterProvider, topButtonAdapterProvider, videoSquareAdapterProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // Each provider's get is called once per injection, so whether an instance is fresh or shared
    // depends on how that provider is bound.
    BaseMvpLceFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    // The provider stored from mAdapterProvider feeds the videoShowAdapter field, and
    // injectAdapter keeps that shorter name.
    injectAdapter(instance, adapterProvider.get());
    injectTopButtonAdapter(instance, topButtonAdapterProvider.get());
    injectVideoSquareAdapter(instance, videoSquareAdapterProvider.get());
  }

  /**
   * A plain field write with no null check, so a null adapter is stored as is.
   */
  public static void injectAdapter(HomeFragment instance, VideoShowAdapter mAdapter) {
    instance.videoShowAdapter = mAdapter;
  }

  public static void injectTopButtonAdapter(HomeFragment instance, HomeTopButtonAdapter topButtonAdapter) {
    instance.topButtonAdapter = topButtonAdapter;
  }

  public static void injectVideoSquareAdapter(HomeFragment instance, HomeVideoSquareListAdapter videoSquareAdapter) {
    instance.videoSquareAdapter = videoSquareAdapter;
  }
}
