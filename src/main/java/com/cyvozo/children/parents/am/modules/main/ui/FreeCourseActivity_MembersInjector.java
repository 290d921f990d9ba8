/*
 * Fills a FreeCourseActivity's presenter from a Provider of FreeCoursePresenter under Dagger's
 * MembersInjector contract, and create is a static factory equal to the constructor. Nothing is
 * fetched until injectMembers, which calls get once per injection.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.home.presenter.FreeCoursePresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

public final class FreeCourseActivity_MembersInjector implements MembersInjector<FreeCourseActivity> {
  private final Provider<FreeCoursePresenter> presenterProvider;

  public FreeCourseActivity_MembersInjector(Provider<FreeCoursePresenter> mPresenterProvider) {
    this.presenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FreeCourseActivity> create(
      Provider<FreeCoursePresenter> mPresenterProvider) {
    return new FreeCourseActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FreeCourseActivity instance) {
    // Goes through the plain MVP activity base helper, not the LCE variant that
    // BrainTrainActivity's injector uses.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
