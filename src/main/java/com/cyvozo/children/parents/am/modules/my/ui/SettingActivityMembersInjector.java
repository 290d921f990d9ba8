package com.cyvozo.children.parents.am.modules.my.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.presenter2.SettingPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;
import com.cyvozo.lib_common.net.HeaderStore;

import javax.inject.Provider;

/**
 * Sets two members of SettingActivity: the presenter, through the base helper, and a HeaderStore
 * field.
 */
public final class SettingActivityMembersInjector implements MembersInjector<SettingActivity> {
    private final Provider<SettingPresenter> presenterProvider;
    private final Provider<HeaderStore> requestHeaderHelperProvider;

    public SettingActivityMembersInjector(Provider<SettingPresenter> mPresenterProvider, Provider<HeaderStore> requestHeaderHelperProvider) {
        this.presenterProvider = mPresenterProvider;
        this.requestHeaderHelperProvider = requestHeaderHelperProvider;
    }

    public static MembersInjector<SettingActivity> create(Provider<SettingPresenter> mPresenterProvider, Provider<HeaderStore> requestHeaderHelperProvider) {
        return new SettingActivityMembersInjector(mPresenterProvider, requestHeaderHelperProvider);
    }

    @Override
    public void injectMembers(SettingActivity instance) {
        // The presenter is set first. If its provider throws, the header store field is left unset.
        BaseMvpActivityMembersInjector.injectPresenter(instance, this.presenterProvider.get());
        setRequestHeaderHelper(instance, this.requestHeaderHelperProvider.get());
    }

    /**
     * Writes the HeaderStore into the field requestHeaderHelper. Being public and static, it can also
     * set that field outside injectMembers.
     */
    public static void setRequestHeaderHelper(SettingActivity instance, HeaderStore requestHeaderHelper) {
        instance.requestHeaderHelper = requestHeaderHelper;
    }
}
