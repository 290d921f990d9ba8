/*
 * Injects a ParentTestCheckPresenter into a ParentTestCheckFragment by passing it to the base MVP
 * fragment injector rather than the activity one.
 */
package com.cyvozo.children.parents.am.modules.parentclass.check;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import javax.inject.Provider;

public final class ParentTestCheckFragmentMembersInjector implements MembersInjector<ParentTestCheckFragment> {
    private final Provider<ParentTestCheckPresenter> presenterProvider;

    public ParentTestCheckFragmentMembersInjector(Provider<ParentTestCheckPresenter> mPresenterProvider) {
        this.presenterProvider = mPresenterProvider;
    }

    public static MembersInjector<ParentTestCheckFragment> create(Provider<ParentTestCheckPresenter> mPresenterProvider) {
        return new ParentTestCheckFragmentMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(ParentTestCheckFragment instance) {
        // The presenter is obtained from the provider here, at injection, not when the injector is
        // built.
        BaseMvpFragmentMembersInjector.injectPresenter(instance, this.presenterProvider.get());
    }
}
