/*
 * Injects the two members an AddressManagerListActivity needs: its AddressListPresenterImpl,
 * through the shared base-activity injector, and its AddressListAdapter, written straight into
 * mAddressListAdapter. The providers are stored once and asked for values on every injectMembers
 * call.
 */
package com.cyvozo.children.parents.am.modules.address.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.adapter.AddressListAdapter;
import com.cyvozo.children.parents.address.presenter.AddressListPresenterImpl;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

public final class AddressManagerListActivityMembersInjector implements MembersInjector<AddressManagerListActivity> {
  private final Provider<AddressListPresenterImpl> mPresenterProvider;

  private final Provider<AddressListAdapter> mAdapterProvider;

  public AddressManagerListActivityMembersInjector(
      Provider<AddressListPresenterImpl> mPresenterProvider,
      Provider<AddressListAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<AddressManagerListActivity> create(
      Provider<AddressListPresenterImpl> mPresenterProvider,
      Provider<AddressListAdapter> mAdapterProvider) {
    return new AddressManagerListActivityMembersInjector(mPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(AddressManagerListActivity instance) {
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, mPresenterProvider.get());
    // The adapter must be in place before the activity's initViews and initListener run, since
    // both use it without a null check.
    injectMAdapter(instance, mAdapterProvider.get());
  }

  /**
   * Static helper that assigns the package-visible adapter field directly; a null value is
   * accepted without a check.
   */
  public static void injectMAdapter(AddressManagerListActivity instance,
      AddressListAdapter mAdapter) {
    instance.mAddressListAdapter = mAdapter;
  }
}
