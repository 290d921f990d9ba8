/*
 * Hands a SettingSwitchActivity its MessageSwitchPresenter, which is drawn from a stored provider
 * only when injectMembers runs and then passed to the base MVP activity injector.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.presenter2.MessageSwitchPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

public final class SettingSwitchActivityMembersInjector implements MembersInjector<SettingSwitchActivity> {
    /**
     * It is final and set once in the constructor, so an injector always draws from the same
     * provider.
     */
    private final Provider<MessageSwitchPresenter> presenterProvider;

    public SettingSwitchActivityMembersInjector(Provider<MessageSwitchPresenter> mPresenterProvider) {
        this.presenterProvider = mPresenterProvider;
    }

    public static MembersInjector<SettingSwitchActivity> create(Provider<MessageSwitchPresenter> mPresenterProvider) {
        return new SettingSwitchActivityMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(SettingSwitchActivity instance) {
        // Calling this again on the same activity asks the provider again and passes the new
        // result on.
        BaseMvpActivityMembersInjector.injectPresenter(instance, this.presenterProvider.get());
    }
}
