/*
 * Fills two dependencies of a MoreTestLessonActivity. The presenter goes through the shared LCE
 * activity base injector, while the adapter is written straight into the activity's own field.
 * Each injectMembers call asks both providers once, so one activity gets exactly one presenter and
 * one adapter per injection.
 */
package com.cyvozo.children.parents.am.modules.testlesson.morelesson;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

public final class MoreTestLessonActivityMembersInjector implements MembersInjector<MoreTestLessonActivity> {
  private final Provider<MoreTestLessonPresenter> presenterProvider;

  /**
   * Kept apart from the presenter provider because the adapter is set by this class itself, not by
   * the base injector.
   */
  private final Provider<MoreTestLessonAdapter> adapterProvider;

  public MoreTestLessonActivityMembersInjector(Provider<MoreTestLessonPresenter> mPresenterProvider, Provider<MoreTestLessonAdapter> mAdapterMoreTestClassAdapterProvider) {
    this.presenterProvider = mPresenterProvider;
    this.adapterProvider = mAdapterMoreTestClassAdapterProvider;
  }

  public static MembersInjector<MoreTestLessonActivity> create(
      Provider<MoreTestLessonPresenter> mPresenterProvider, Provider<MoreTestLessonAdapter> mAdapterMoreTestClassAdapterProvider) {
    return new MoreTestLessonActivityMembersInjector(mPresenterProvider, mAdapterMoreTestClassAdapterProvider);
  }

  @Override
  public void injectMembers(MoreTestLessonActivity instance) {
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    // Runs after the presenter is set, so by the time injectMembers returns both fields are
    // filled.
    injectAdapter(instance, adapterProvider.get());
  }

  /**
   * Static, so it can set the adapter without an injector instance or a provider. It assigns the
   * field directly, which means mAdapterMoreTestClassAdapter must stay visible from this package;
   * making it private would break this line.
   */
  public static void injectAdapter(MoreTestLessonActivity instance,
      MoreTestLessonAdapter mAdapterMoreTestClassAdapter) {
    instance.mAdapterMoreTestClassAdapter = mAdapterMoreTestClassAdapter;
  }
}
