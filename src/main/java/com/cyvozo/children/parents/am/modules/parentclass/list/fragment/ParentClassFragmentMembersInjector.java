/*
 * Gives ParentClassFragment its presenter. As a Dagger MembersInjector it holds a
 * ParentClassPresenter provider and, in injectMembers, hands one presenter to the LCE
 * fragment-base helper.
 */
package com.cyvozo.children.parents.am.modules.parentclass.list.fragment;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import javax.inject.Provider;

public final class ParentClassFragmentMembersInjector implements MembersInjector<ParentClassFragment> {
    private final Provider<ParentClassPresenter> presenterProvider;

    public ParentClassFragmentMembersInjector(Provider<ParentClassPresenter> mPresenterProvider) {
        this.presenterProvider = mPresenterProvider;
    }

    public static MembersInjector<ParentClassFragment> create(
            Provider<ParentClassPresenter> mPresenterProvider) {
        return new ParentClassFragmentMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(ParentClassFragment instance) {
        // One presenter is drawn per call, so calling injectMembers twice draws two from the
        // provider.
        BaseMvpLceFragmentMembersInjector.injectPresenter(instance, this.presenterProvider.get());
    }
}
