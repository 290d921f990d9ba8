/*
 * Injects a UserInfoEditPresenter into a UserInfoActivity by delegating to the base MVP activity
 * injector with a presenter fetched from its provider at call time.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.presenter2.UserInfoEditPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

public final class UserInfoActivityMembersInjector implements MembersInjector<UserInfoActivity> {
    private final Provider<UserInfoEditPresenter> presenterProvider;

    public UserInfoActivityMembersInjector(Provider<UserInfoEditPresenter> mPresenterProvider) {
        this.presenterProvider = mPresenterProvider;
    }

    /**
     * Static counterpart of the constructor that keeps the provider as given without calling it.
     */
    public static MembersInjector<UserInfoActivity> create(Provider<UserInfoEditPresenter> mPresenterProvider) {
        return new UserInfoActivityMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(UserInfoActivity instance) {
        BaseMvpActivityMembersInjector.injectPresenter(instance, this.presenterProvider.get());
    }
}
