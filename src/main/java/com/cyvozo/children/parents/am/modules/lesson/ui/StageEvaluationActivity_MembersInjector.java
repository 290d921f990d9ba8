/*
 * Injects a StageEvaluationActivity with its StageEvaluationPresenterImpl and
 * StageEvaluationAdapterImp. The constructor and create only store the providers. injectMembers
 * draws one instance from each, setting the presenter through the activity-base injector before
 * assigning the adapter, so both are present once injection returns.
 */
package com.cyvozo.children.parents.am.modules.lesson.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.adapter.StageEvaluationAdapterImp;
import com.cyvozo.children.parents.am.lesson.presenter.StageEvaluationPresenterImpl;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

public final class StageEvaluationActivity_MembersInjector implements MembersInjector<StageEvaluationActivity> {
  private final Provider<StageEvaluationPresenterImpl> presenterProvider;

  private final Provider<StageEvaluationAdapterImp> adapterProvider;

  public StageEvaluationActivity_MembersInjector(
      Provider<StageEvaluationPresenterImpl> mPresenterProvider,
      Provider<StageEvaluationAdapterImp> mAdapterImpProvider) {
    this.presenterProvider = mPresenterProvider;
    this.adapterProvider = mAdapterImpProvider;
  }

  public static MembersInjector<StageEvaluationActivity> create(
      Provider<StageEvaluationPresenterImpl> mPresenterProvider,
      Provider<StageEvaluationAdapterImp> mAdapterImpProvider) {
    return new StageEvaluationActivity_MembersInjector(mPresenterProvider, mAdapterImpProvider);
  }

  /**
   * Assigns the adapter field directly, which is why the activity declares it without private. It
   * can be used alone when only the adapter must be set.
   */
  public static void injectAdapter(StageEvaluationActivity instance,
      StageEvaluationAdapterImp mAdapterImp) {
    instance.adapter = mAdapterImp;
  }

  @Override
  public void injectMembers(StageEvaluationActivity instance) {
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }
}
