/*
 * Supplies ParentClassDetailRequestFragment with its presenter as a Dagger MembersInjector. The
 * provider is stored at construction. Each injectMembers call draws one presenter from it and
 * hands it to the shared fragment-base helper.
 */
package com.cyvozo.children.parents.am.modules.parentclass.detail.request;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import javax.inject.Provider;

public final class ParentClassDetailRequestFragmentMembersInjector implements MembersInjector<ParentClassDetailRequestFragment> {
    private final Provider<ParentClassDetailRequestPresenter> presenterProvider;

    public ParentClassDetailRequestFragmentMembersInjector(Provider<ParentClassDetailRequestPresenter> mPresenterProvider) {
        this.presenterProvider = mPresenterProvider;
    }

    public static MembersInjector<ParentClassDetailRequestFragment> create(
            Provider<ParentClassDetailRequestPresenter> mPresenterProvider) {
        return new ParentClassDetailRequestFragmentMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(ParentClassDetailRequestFragment instance) {
        // The presenter is fetched on every call, so whether fragments share one depends on the
        // provider's scope, not on this class.
        BaseMvpFragmentMembersInjector.injectPresenter(instance, this.presenterProvider.get());
    }
}
