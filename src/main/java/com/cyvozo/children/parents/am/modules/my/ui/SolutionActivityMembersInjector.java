/*
 * Sets the SolutionPresenter of a SolutionActivity. The provider given at construction is asked
 * for a presenter on each injectMembers call, and the base MVP activity injector stores it.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.presenter2.SolutionPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

public final class SolutionActivityMembersInjector implements MembersInjector<SolutionActivity> {
    private final Provider<SolutionPresenter> presenterProvider;

    public SolutionActivityMembersInjector(Provider<SolutionPresenter> mPresenterProvider) {
        this.presenterProvider = mPresenterProvider;
    }

    public static MembersInjector<SolutionActivity> create(Provider<SolutionPresenter> mPresenterProvider) {
        return new SolutionActivityMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(SolutionActivity instance) {
        // Whatever the provider returns, including null, is passed on unchecked, since no test is
        // made here.
        BaseMvpActivityMembersInjector.injectPresenter(instance, this.presenterProvider.get());
    }
}
