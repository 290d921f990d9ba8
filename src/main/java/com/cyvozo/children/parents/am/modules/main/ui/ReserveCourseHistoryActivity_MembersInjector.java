/*
 * Fills a ReserveCourseHistoryActivity's ReserveHistoryPresenter and ReserveCourseHistoryAdapter
 * from two Dagger providers. injectMembers sets the presenter through the MVP activity base helper
 * and then the adapter through injectAdapter, reading each provider once.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.adapter.ReserveCourseHistoryAdapter;
import com.cyvozo.children.parents.am.home.presenter.ReserveHistoryPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

public final class ReserveCourseHistoryActivity_MembersInjector implements MembersInjector<ReserveCourseHistoryActivity> {
  private final Provider<ReserveHistoryPresenter> presenterProvider;

  private final Provider<ReserveCourseHistoryAdapter> adapterProvider;

  public ReserveCourseHistoryActivity_MembersInjector(
      Provider<ReserveHistoryPresenter> mPresenterProvider,
      Provider<ReserveCourseHistoryAdapter> mAdapterProvider) {
    this.presenterProvider = mPresenterProvider;
    this.adapterProvider = mAdapterProvider;
  }

  public static MembersInjector<ReserveCourseHistoryActivity> create(
      Provider<ReserveHistoryPresenter> mPresenterProvider,
      Provider<ReserveCourseHistoryAdapter> mAdapterProvider) {
    return new ReserveCourseHistoryActivity_MembersInjector(mPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(ReserveCourseHistoryActivity instance) {
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    // Both must be in place before initViews, which hands the adapter to the recycler view and
    // calls loadReserveHistory on the presenter.
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectAdapter(ReserveCourseHistoryActivity instance,
      ReserveCourseHistoryAdapter mAdapter) {
    instance.adapter = mAdapter;
  }
}
