/*
 * Injects two members into a SettingLogoutActivity: first a CancelAccountPresenter through the
 * base MVP activity injector, then a GeetestManager that setBehaviorValidateHelper writes straight
 * into the activity's geetestManager field. Both come from providers fixed at construction.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.presenter2.CancelAccountPresenter;
import com.cyvozo.children.parents.am.util.GeetestManager;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

public final class SettingLogoutActivityMembersInjector implements MembersInjector<SettingLogoutActivity> {
    private final Provider<GeetestManager> behaviorValidateHelperProvider;
    private final Provider<CancelAccountPresenter> presenterProvider;

    /**
     * Arguments come presenter first, then GeetestManager, which is the reverse of the field
     * declarations, so callers must follow this parameter order.
     */
    public SettingLogoutActivityMembersInjector(Provider<CancelAccountPresenter> mPresenterProvider, Provider<GeetestManager> behaviorValidateHelperProvider) {
        this.presenterProvider = mPresenterProvider;
        this.behaviorValidateHelperProvider = behaviorValidateHelperProvider;
    }

    public static MembersInjector<SettingLogoutActivity> create(Provider<CancelAccountPresenter> mPresenterProvider, Provider<GeetestManager> behaviorValidateHelperProvider) {
        return new SettingLogoutActivityMembersInjector(mPresenterProvider, behaviorValidateHelperProvider);
    }

    @Override
    public void injectMembers(SettingLogoutActivity instance) {
        // This runs before the GeetestManager assignment, so if the presenter provider throws,
        // geetestManager is never set.
        BaseMvpActivityMembersInjector.injectPresenter(instance, this.presenterProvider.get());
        setBehaviorValidateHelper(instance, this.behaviorValidateHelperProvider.get());
    }

    /**
     * Stores the GeetestManager in the geetestManager field.
     */
    public static void setBehaviorValidateHelper(SettingLogoutActivity instance, GeetestManager behaviorValidateHelper) {
        // This is a direct field write, so geetestManager must be visible to this package, and any
        // earlier value is replaced.
        instance.geetestManager = behaviorValidateHelper;
    }
}
