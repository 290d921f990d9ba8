/*
 * Provides a SettingModifyPwdActivity with a ChangePasswordPresenter. The injector keeps the
 * provider it is built with, and each injectMembers call obtains a presenter and forwards it to
 * the base MVP activity injector for assignment.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.presenter2.ChangePasswordPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

public final class SettingModifyPwdActivityMembersInjector implements MembersInjector<SettingModifyPwdActivity> {
    private final Provider<ChangePasswordPresenter> presenterProvider;

    public SettingModifyPwdActivityMembersInjector(Provider<ChangePasswordPresenter> mPresenterProvider) {
        this.presenterProvider = mPresenterProvider;
    }

    /**
     * Equivalent to the constructor, but it returns the MembersInjector interface type.
     */
    public static MembersInjector<SettingModifyPwdActivity> create(Provider<ChangePasswordPresenter> mPresenterProvider) {
        return new SettingModifyPwdActivityMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(SettingModifyPwdActivity instance) {
        BaseMvpActivityMembersInjector.injectPresenter(instance, this.presenterProvider.get());
    }
}
