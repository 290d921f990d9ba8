/*
 * Supplies a ParentClassDetailActivity with its ParentClassDetailPresenter. The stored provider is
 * queried when injectMembers runs, and the result goes to the base MVP activity injector.
 */
package com.cyvozo.children.parents.am.modules.parentclass.detail;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

public final class ParentClassDetailActivityMembersInjector implements MembersInjector<ParentClassDetailActivity> {
    /**
     * This can be a ParentClassDetailPresenterFactory, which implements Provider for this
     * presenter type.
     */
    private final Provider<ParentClassDetailPresenter> presenterProvider;

    public ParentClassDetailActivityMembersInjector(Provider<ParentClassDetailPresenter> mPresenterProvider) {
        this.presenterProvider = mPresenterProvider;
    }

    public static MembersInjector<ParentClassDetailActivity> create(Provider<ParentClassDetailPresenter> mPresenterProvider) {
        return new ParentClassDetailActivityMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(ParentClassDetailActivity instance) {
        // Delegating leaves the choice of how the presenter is stored to the base activity
        // injector.
        BaseMvpActivityMembersInjector.injectPresenter(instance, this.presenterProvider.get());
    }
}
