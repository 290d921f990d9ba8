/*
 * Dagger members injector that supplies a MakeUpCourseActivity with its presenter and list
 * adapter. Two providers are held from construction. On injectMembers the presenter goes through
 * the base MVP-LCE activity injector, and the adapter is written to the activity's own field in
 * that order. Whether the objects are new per call follows from the provider bindings.
 */
package com.cyvozo.children.parents.am.modules.coursetable.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.adapter.MakeUpCourseAdapter;
import com.cyvozo.children.parents.schedule.presenter.CachedCourseFilterPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

public final class MakeUpCourseActivityMembersInjector implements MembersInjector<MakeUpCourseActivity> {
  private final Provider<CachedCourseFilterPresenter> presenterProvider;

  private final Provider<MakeUpCourseAdapter> adapterProvider;

  public MakeUpCourseActivityMembersInjector(
      Provider<CachedCourseFilterPresenter> mPresenterProvider,
      Provider<MakeUpCourseAdapter> mAdapterProvider) {
    this.presenterProvider = mPresenterProvider;
    this.adapterProvider = mAdapterProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<MakeUpCourseActivity> create(
      Provider<CachedCourseFilterPresenter> mPresenterProvider,
      Provider<MakeUpCourseAdapter> mAdapterProvider) {
    return new MakeUpCourseActivityMembersInjector(mPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(MakeUpCourseActivity instance) {
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectMAdapter(instance, adapterProvider.get());
  }

  /**
   * Writes the field directly, so the activity's `adapter` must stay accessible from this package.
   */
  public static void injectMAdapter(MakeUpCourseActivity instance, MakeUpCourseAdapter mAdapter) {
    instance.adapter = mAdapter;
  }
}
