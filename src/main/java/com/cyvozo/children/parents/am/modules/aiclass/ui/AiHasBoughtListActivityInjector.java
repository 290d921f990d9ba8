/*
 * Fills an AiHasBoughtListActivity's dependencies for Dagger. injectMembers obtains an
 * AiCourseListPresenter and an AiHasBoughtVAdapter from the stored providers, gives the presenter
 * to BaseMvpLceActivityMembersInjector and assigns the adapter to the activity's adapter field.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.adapter.AiHasBoughtVAdapter;
import com.cyvozo.children.parents.ai.courseware.presenter.AiCourseListPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

/**
 * Members injector for {@link AiHasBoughtListActivity}.
 */
public final class AiHasBoughtListActivityInjector implements MembersInjector<AiHasBoughtListActivity> {
  private final Provider<AiCourseListPresenter> presenterProvider;

  private final Provider<AiHasBoughtVAdapter> adapterProvider;

  public AiHasBoughtListActivityInjector(Provider<AiCourseListPresenter> presenterProvider,
      Provider<AiHasBoughtVAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<AiHasBoughtListActivity> create(
      Provider<AiCourseListPresenter> presenterProvider,
      Provider<AiHasBoughtVAdapter> adapterProvider) {
    return new AiHasBoughtListActivityInjector(presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(AiHasBoughtListActivity instance) {
    // The presenter is injected before the adapter. Both providers are asked again on every call,
    // and their scope decides whether the result is shared.
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  /**
   * Public and static, so the adapter can be assigned without a provider or an injector instance.
   */
  public static void injectAdapter(AiHasBoughtListActivity instance, AiHasBoughtVAdapter adapter) {
    instance.adapter = adapter;
  }
}
