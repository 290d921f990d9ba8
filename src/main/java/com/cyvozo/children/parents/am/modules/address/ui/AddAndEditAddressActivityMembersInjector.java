/*
 * Injects an AddressEditPresenter into an AddAndEditAddressActivity; the provider is stored at
 * construction and asked for a presenter on each injectMembers call, and the shared base-activity
 * injector does the assignment.
 */
package com.cyvozo.children.parents.am.modules.address.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.address.presenter.AddressEditPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

public final class AddAndEditAddressActivityMembersInjector implements MembersInjector<AddAndEditAddressActivity> {
  private final Provider<AddressEditPresenter> mPresenterProvider;

  public AddAndEditAddressActivityMembersInjector(
      Provider<AddressEditPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AddAndEditAddressActivity> create(
      Provider<AddressEditPresenter> mPresenterProvider) {
    return new AddAndEditAddressActivityMembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AddAndEditAddressActivity instance) {
    // The presenter is the only value this injector sets on the activity.
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, mPresenterProvider.get());
  }
}
