/*
 * Injects the presenter of SettingAboutCyvozoChildActivity through the shared base MVP activity
 * injector, taking it from a provider held since construction.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.presenter2.ParentPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

/**
 * The activity receives a ParentPresenter here, not a presenter type named after
 * SettingAboutCyvozoChildActivity.
 */
public final class SettingAboutCyvozoChildActivityMembersInjector implements MembersInjector<SettingAboutCyvozoChildActivity> {
    /**
     * Its type parameter limits what can reach the activity to a ParentPresenter or a subtype of
     * it.
     */
    private final Provider<ParentPresenter> presenterProvider;

    public SettingAboutCyvozoChildActivityMembersInjector(Provider<ParentPresenter> mPresenterProvider) {
        this.presenterProvider = mPresenterProvider;
    }

    public static MembersInjector<SettingAboutCyvozoChildActivity> create(Provider<ParentPresenter> mPresenterProvider) {
        return new SettingAboutCyvozoChildActivityMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(SettingAboutCyvozoChildActivity instance) {
        // Resolution happens here, once per call, rather than in the constructor.
        BaseMvpActivityMembersInjector.injectPresenter(instance, this.presenterProvider.get());
    }
}
