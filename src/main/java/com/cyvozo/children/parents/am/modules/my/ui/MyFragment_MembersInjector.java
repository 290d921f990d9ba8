/*
 * Fills a MyFragment's members from two providers kept since construction. injectMembers gets a
 * MePresenter and a ServiceAdapter and passes the presenter, with the fragment, to the base MVP
 * fragment injector's static injectPresenter. It then stores the adapter through
 * injectServiceAdapter.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.modules.my.adapter.ServiceAdapter;
import com.cyvozo.children.parents.am.presenter2.MePresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import javax.inject.Provider;

public final class MyFragment_MembersInjector implements MembersInjector<MyFragment> {
    private final Provider<MePresenter> presenterProvider;
    private final Provider<ServiceAdapter> serviceAdapterProvider;

    public MyFragment_MembersInjector(
            Provider<MePresenter> mPresenterProvider, Provider<ServiceAdapter> mServiceAdapterProvider) {
        this.presenterProvider = mPresenterProvider;
        this.serviceAdapterProvider = mServiceAdapterProvider;
    }

    public static MembersInjector<MyFragment> create(
            Provider<MePresenter> mPresenterProvider, Provider<ServiceAdapter> mServiceAdapterProvider) {
        return new MyFragment_MembersInjector(mPresenterProvider, mServiceAdapterProvider);
    }

    @Override
    public void injectMembers(MyFragment instance) {
        BaseMvpFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
        // Runs after the presenter step, and each call asks the provider again.
        injectServiceAdapter(instance, serviceAdapterProvider.get());
    }

    /**
     * Writes MyFragment.serviceAdapter directly, so that field must stay visible in this package;
     * null is stored as given.
     */
    public static void injectServiceAdapter(MyFragment instance, ServiceAdapter serviceAdapter) {
        instance.serviceAdapter = serviceAdapter;
    }
}
