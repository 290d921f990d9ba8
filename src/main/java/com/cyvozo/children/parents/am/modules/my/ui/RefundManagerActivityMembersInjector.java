/*
 * Gives a RefundManagerActivity its RefundManagerPresenter. create is a static form of the
 * constructor, and injectMembers resolves the presenter and delegates storing it to the base MVP
 * activity injector.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.presenter2.RefundManagerPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

public final class RefundManagerActivityMembersInjector implements MembersInjector<RefundManagerActivity> {
    private final Provider<RefundManagerPresenter> presenterProvider;

    public RefundManagerActivityMembersInjector(Provider<RefundManagerPresenter> mPresenterProvider) {
        this.presenterProvider = mPresenterProvider;
    }

    public static MembersInjector<RefundManagerActivity> create(Provider<RefundManagerPresenter> mPresenterProvider) {
        return new RefundManagerActivityMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(RefundManagerActivity instance) {
        // An exception thrown by the provider propagates out of injectMembers, and injectPresenter
        // is then never called.
        BaseMvpActivityMembersInjector.injectPresenter(instance, this.presenterProvider.get());
    }
}
