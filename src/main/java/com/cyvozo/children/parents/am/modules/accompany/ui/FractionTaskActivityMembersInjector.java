/*
 * Injects the presenter into a FractionTaskActivity: the provider is stored when the injector is
 * built, and each injectMembers call takes a presenter from it and passes it to the shared
 * base-activity injector.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.address.presenter.factory.FractionTaskPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

public final class FractionTaskActivityMembersInjector implements MembersInjector<FractionTaskActivity> {
  private final Provider<FractionTaskPresenter> mPresenterProvider;

  public FractionTaskActivityMembersInjector(Provider<FractionTaskPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FractionTaskActivity> create(
      Provider<FractionTaskPresenter> mPresenterProvider) {
    return new FractionTaskActivityMembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FractionTaskActivity instance) {
    // get() is called on every injection, so whether activities share a presenter depends on the
    // provider's scope.
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, mPresenterProvider.get());
  }
}
