/*
 * Injects a PracticeCenterActivity with a TopicPracticePresenterImpl and a
 * PracticeCenterAdapterImp. Both providers are captured at construction and read only when
 * injectMembers runs. That call first sets the presenter through the activity-base injector and
 * then assigns the adapter field.
 */
package com.cyvozo.children.parents.am.modules.lesson.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.adapter.PracticeCenterAdapterImp;
import com.cyvozo.children.parents.am.lesson.presenter.TopicPracticePresenterImpl;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

public final class PracticeCenterActivity_MembersInjector implements MembersInjector<PracticeCenterActivity> {
  private final Provider<TopicPracticePresenterImpl> presenterProvider;

  private final Provider<PracticeCenterAdapterImp> adapterProvider;

  public PracticeCenterActivity_MembersInjector(
      Provider<TopicPracticePresenterImpl> mPresenterProvider,
      Provider<PracticeCenterAdapterImp> mAdapterImpProvider) {
    this.presenterProvider = mPresenterProvider;
    this.adapterProvider = mAdapterImpProvider;
  }

  public static MembersInjector<PracticeCenterActivity> create(
      Provider<TopicPracticePresenterImpl> mPresenterProvider,
      Provider<PracticeCenterAdapterImp> mAdapterImpProvider) {
    return new PracticeCenterActivity_MembersInjector(mPresenterProvider, mAdapterImpProvider);
  }

  /**
   * Writes the activity's adapter field directly, so that field cannot be private. It can be
   * called on its own to set the adapter without touching the presenter.
   */
  public static void injectAdapter(PracticeCenterActivity instance,
      PracticeCenterAdapterImp mAdapterImp) {
    instance.adapter = mAdapterImp;
  }

  @Override
  public void injectMembers(PracticeCenterActivity instance) {
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }
}
