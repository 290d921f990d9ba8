/*
 * Dagger members injector that fills a LatelyCourseActivity's dependencies after construction. It
 * keeps a presenter provider and an adapter provider. injectMembers first passes a fresh `get()`
 * presenter to the shared base-activity injector, then writes the adapter straight into the
 * activity. Whether each `get()` returns a new or a shared object depends on how the providers are
 * bound.
 */
package com.cyvozo.children.parents.am.modules.coursetable.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.adapter.LatelyCourseAdapter;
import com.cyvozo.children.parents.schedule.presenter.LessonListPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

public final class LatelyCourseActivityMembersInjector implements MembersInjector<LatelyCourseActivity> {
  private final Provider<LessonListPresenter> presenterProvider;

  private final Provider<LatelyCourseAdapter> adapterProvider;

  public LatelyCourseActivityMembersInjector(Provider<LessonListPresenter> mPresenterProvider,
      Provider<LatelyCourseAdapter> mAdapterProvider) {
    this.presenterProvider = mPresenterProvider;
    this.adapterProvider = mAdapterProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<LatelyCourseActivity> create(
      Provider<LessonListPresenter> mPresenterProvider,
      Provider<LatelyCourseAdapter> mAdapterProvider) {
    return new LatelyCourseActivityMembersInjector(mPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(LatelyCourseActivity instance) {
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectMAdapter(instance, adapterProvider.get());
  }

  /**
   * Assigns the field directly, so `adapter` on the activity must stay visible to this package;
   * renaming or making it private breaks injection.
   */
  public static void injectMAdapter(LatelyCourseActivity instance, LatelyCourseAdapter mAdapter) {
    instance.adapter = mAdapter;
  }
}
