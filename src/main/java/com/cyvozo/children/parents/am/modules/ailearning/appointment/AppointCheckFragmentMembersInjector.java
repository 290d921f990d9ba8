/*
 * Supplies an AppointCheckFragment with its presenter under Dagger's MembersInjector contract, and
 * hands the actual assignment to the base MVP fragment injector.
 */
package com.cyvozo.children.parents.am.modules.ailearning.appointment;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import javax.inject.Provider;

public final class AppointCheckFragmentMembersInjector implements MembersInjector<AppointCheckFragment> {
    private final Provider<AppointCheckPresenter> presenterProvider;

    public AppointCheckFragmentMembersInjector(Provider<AppointCheckPresenter> mPresenterProvider) {
        this.presenterProvider = mPresenterProvider;
    }

    public static MembersInjector<AppointCheckFragment> create(Provider<AppointCheckPresenter> mPresenterProvider) {
        return new AppointCheckFragmentMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(AppointCheckFragment instance) {
        // The provider is queried on every injectMembers call and nothing is cached here, so each
        // fragment gets whatever presenter the provider yields at that moment.
        BaseMvpFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    }
}
