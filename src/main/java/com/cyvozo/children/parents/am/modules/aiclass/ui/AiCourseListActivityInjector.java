/*
 * Fills the dependency fields of an AiCourseListActivity for Dagger. injectMembers takes a
 * presenter and two adapters from the providers passed to the constructor or to create. It hands
 * the presenter to BaseMvpLceActivityMembersInjector and writes the adapters into the activity's
 * fields. The static inject methods are public, so each adapter can also be assigned on its own
 * without an injector instance.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.adapter.AiHasBoughtHAdapter;
import com.cyvozo.children.parents.am.adapter.AiMoreCourseAdapter;
import com.cyvozo.children.parents.ai.courseware.presenter.AiHasCoursePresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

/**
 * Members injector for {@link AiCourseListActivity}.
 */
public final class AiCourseListActivityInjector implements MembersInjector<AiCourseListActivity> {
  private final Provider<AiHasCoursePresenter> presenterProvider;

  private final Provider<AiHasBoughtHAdapter> hasBoughtAdapterProvider;

  private final Provider<AiMoreCourseAdapter> moreCourseAdapterProvider;

  public AiCourseListActivityInjector(Provider<AiHasCoursePresenter> presenterProvider,
      Provider<AiHasBoughtHAdapter> hasBoughtAdapterProvider,
      Provider<AiMoreCourseAdapter> moreCourseAdapterProvider) {
    this.presenterProvider = presenterProvider;
    this.hasBoughtAdapterProvider = hasBoughtAdapterProvider;
    this.moreCourseAdapterProvider = moreCourseAdapterProvider;
  }

  public static MembersInjector<AiCourseListActivity> create(
      Provider<AiHasCoursePresenter> presenterProvider,
      Provider<AiHasBoughtHAdapter> hasBoughtAdapterProvider,
      Provider<AiMoreCourseAdapter> moreCourseAdapterProvider) {
    return new AiCourseListActivityInjector(presenterProvider, hasBoughtAdapterProvider, moreCourseAdapterProvider);
  }

  @Override
  public void injectMembers(AiCourseListActivity instance) {
    // The order is presenter, then hasBoughtAdapter, then moreAdapter. Each provider is asked once
    // per injectMembers call.
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectHasBoughtAdapter(instance, hasBoughtAdapterProvider.get());
    injectMoreCourseAdapter(instance, moreCourseAdapterProvider.get());
  }

  public static void injectHasBoughtAdapter(AiCourseListActivity instance,
      AiHasBoughtHAdapter hasBoughtAdapter) {
    instance.hasBoughtAdapter = hasBoughtAdapter;
  }

  /**
   * The value lands in the activity field moreAdapter, not in a field named after the parameter.
   * Renaming either side must keep this assignment in step.
   */
  public static void injectMoreCourseAdapter(AiCourseListActivity instance,
      AiMoreCourseAdapter moreCourseAdapter) {
    instance.moreAdapter = moreCourseAdapter;
  }
}
