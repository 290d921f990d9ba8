/*
 * Injects an ExpressDetailActivity: each injectMembers call takes an ExpressDetailPresenter from
 * the stored provider and hands it, with the activity, to the base LCE activity injector's static
 * injectPresenter.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.presenter2.ExpressDetailPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

public final class ExpressDetailActivity_MembersInjector implements MembersInjector<ExpressDetailActivity> {
    private final Provider<ExpressDetailPresenter> presenterProvider;

    public ExpressDetailActivity_MembersInjector(Provider<ExpressDetailPresenter> mPresenterProvider) {
        this.presenterProvider = mPresenterProvider;
    }

    /**
     * Static factory equal to the constructor; the provider is kept here, not queried.
     */
    public static MembersInjector<ExpressDetailActivity> create(Provider<ExpressDetailPresenter> mPresenterProvider) {
        return new ExpressDetailActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(ExpressDetailActivity instance) {
        BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    }
}
