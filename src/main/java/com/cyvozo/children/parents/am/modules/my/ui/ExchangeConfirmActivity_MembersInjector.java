/*
 * Injects an ExchangeConfirmActivity: each injectMembers call asks the stored provider for an
 * ExchangeConfirmPresenter and hands it, with the activity, to the base LCE activity injector's
 * static injectPresenter.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.presenter2.ExchangeConfirmPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

public final class ExchangeConfirmActivity_MembersInjector implements MembersInjector<ExchangeConfirmActivity> {
    private final Provider<ExchangeConfirmPresenter> presenterProvider;

    public ExchangeConfirmActivity_MembersInjector(Provider<ExchangeConfirmPresenter> mPresenterProvider) {
        this.presenterProvider = mPresenterProvider;
    }

    public static MembersInjector<ExchangeConfirmActivity> create(Provider<ExchangeConfirmPresenter> mPresenterProvider) {
        return new ExchangeConfirmActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(ExchangeConfirmActivity instance) {
        // get() runs on every injection, so which presenter instance arrives depends on how the
        // provider is bound.
        BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    }
}
