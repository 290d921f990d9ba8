/*
 * Supplies ParentTestDetailActivity with a ParentTestDetailPresenter as a Dagger MembersInjector.
 * The stored provider is queried in injectMembers, and the presenter is passed with the activity
 * to the LCE activity-base helper.
 */
package com.cyvozo.children.parents.am.modules.parentclass.test;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

public final class ParentTestDetailActivityMembersInjector implements MembersInjector<ParentTestDetailActivity> {
    private final Provider<ParentTestDetailPresenter> presenterProvider;

    public ParentTestDetailActivityMembersInjector(Provider<ParentTestDetailPresenter> mPresenterProvider) {
        this.presenterProvider = mPresenterProvider;
    }

    public static MembersInjector<ParentTestDetailActivity> create(
            Provider<ParentTestDetailPresenter> mPresenterProvider) {
        return new ParentTestDetailActivityMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(ParentTestDetailActivity instance) {
        // There is one provider call per injection, and it is made before the helper runs.
        BaseMvpLceActivityMembersInjector.injectPresenter(instance, this.presenterProvider.get());
    }
}
