/*
 * Supplies a BrainTrainActivity with its PoetryListPresenter under Dagger's MembersInjector
 * contract. The constructor or the static create factory stores the provider, and it is read only
 * when injectMembers runs, so each injection takes whatever instance the provider returns at that
 * moment.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.home.presenter.PoetryListPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

public final class BrainTrainActivity_MembersInjector implements MembersInjector<BrainTrainActivity> {
  private final Provider<PoetryListPresenter> presenterProvider;

  public BrainTrainActivity_MembersInjector(Provider<PoetryListPresenter> mPresenterProvider) {
    this.presenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BrainTrainActivity> create(
      Provider<PoetryListPresenter> mPresenterProvider) {
    return new BrainTrainActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BrainTrainActivity instance) {
    // The presenter is handed to the LCE activity base's injector helper rather than assigned in
    // this class.
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
