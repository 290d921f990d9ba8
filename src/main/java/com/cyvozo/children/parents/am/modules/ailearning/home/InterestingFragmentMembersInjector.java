/*
 * Supplies an InterestingFragment with its presenter under Dagger's MembersInjector contract, and
 * passes it to the LCE variant of the base MVP fragment injector.
 */
package com.cyvozo.children.parents.am.modules.ailearning.home;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import javax.inject.Provider;

public final class InterestingFragmentMembersInjector implements MembersInjector<InterestingFragment> {
    private final Provider<InterestingPresenter> presenterProvider;

    public InterestingFragmentMembersInjector(Provider<InterestingPresenter> mPresenterProvider) {
        this.presenterProvider = mPresenterProvider;
    }

    public static MembersInjector<InterestingFragment> create(Provider<InterestingPresenter> mPresenterProvider) {
        return new InterestingFragmentMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(InterestingFragment instance) {
        // The provider is queried on every injection and nothing is cached here, so each fragment
        // gets whatever presenter the provider yields at that moment.
        BaseMvpLceFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    }
}
