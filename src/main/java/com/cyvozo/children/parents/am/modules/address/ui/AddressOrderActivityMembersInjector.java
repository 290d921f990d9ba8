/*
 * Injects an AddressOrderPresenterImpl into an AddressOrderActivity: the stored provider is asked
 * for a presenter on each injectMembers call, and the shared base-activity injector does the field
 * assignment.
 */
package com.cyvozo.children.parents.am.modules.address.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.address.presenter.AddressOrderPresenterImpl;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

public final class AddressOrderActivityMembersInjector implements MembersInjector<AddressOrderActivity> {
  private final Provider<AddressOrderPresenterImpl> mPresenterProvider;

  public AddressOrderActivityMembersInjector(
      Provider<AddressOrderPresenterImpl> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AddressOrderActivity> create(
      Provider<AddressOrderPresenterImpl> mPresenterProvider) {
    return new AddressOrderActivityMembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AddressOrderActivity instance) {
    // The presenter is the only value this injector supplies.
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, mPresenterProvider.get());
  }
}
