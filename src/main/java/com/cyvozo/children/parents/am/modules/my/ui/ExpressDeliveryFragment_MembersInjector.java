/*
 * Fills an ExpressDeliveryFragment's members from two providers kept since construction. Each
 * injectMembers call gets a presenter and an adapter. It gives the presenter and the fragment to
 * the base LCE fragment injector's static injectPresenter, then stores the adapter through
 * injectAdapter, which, being public and static, can also set the field without a provider.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.adapter.ExpressDeliveryAdapter;
import com.cyvozo.children.parents.am.presenter2.ExpressDeliveryPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import javax.inject.Provider;

public final class ExpressDeliveryFragment_MembersInjector implements MembersInjector<ExpressDeliveryFragment> {
    private final Provider<ExpressDeliveryPresenter> presenterProvider;
    private final Provider<ExpressDeliveryAdapter> adapterProvider;

    public ExpressDeliveryFragment_MembersInjector(Provider<ExpressDeliveryPresenter> mPresenterProvider,
                                                   Provider<ExpressDeliveryAdapter> adapterProvider
    ) {
        this.presenterProvider = mPresenterProvider;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<ExpressDeliveryFragment> create(Provider<ExpressDeliveryPresenter> mPresenterProvider,
                                                      Provider<ExpressDeliveryAdapter> adapterProvider
    ) {
        return new ExpressDeliveryFragment_MembersInjector(mPresenterProvider, adapterProvider);
    }

    @Override
    public void injectMembers(ExpressDeliveryFragment instance) {
        // The presenter goes in before the adapter, and both come from new get() calls each time.
        BaseMvpLceFragmentMembersInjector.injectPresenter(instance, this.presenterProvider.get());
        injectAdapter(instance, adapterProvider.get());
    }

    /**
     * Plain field write, so ExpressDeliveryFragment.adapter must remain visible within this
     * package.
     */
    public static void injectAdapter(ExpressDeliveryFragment instance, ExpressDeliveryAdapter adapter) {
        instance.adapter = adapter;
    }
}
