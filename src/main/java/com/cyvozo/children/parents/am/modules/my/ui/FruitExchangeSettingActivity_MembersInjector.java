/*
 * Injects a FruitExchangeSettingActivity: each injectMembers call takes a
 * FruitExchangeSettingPresenter from the stored provider and hands it, with the activity, to the
 * base MVP activity injector's static injectPresenter.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.presenter2.FruitExchangeSettingPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

public final class FruitExchangeSettingActivity_MembersInjector implements MembersInjector<FruitExchangeSettingActivity> {
    private final Provider<FruitExchangeSettingPresenter> presenterProvider;

    public FruitExchangeSettingActivity_MembersInjector(Provider<FruitExchangeSettingPresenter> mPresenterProvider) {
        this.presenterProvider = mPresenterProvider;
    }

    /**
     * Wraps the constructor; the provider is stored and only read when injectMembers runs.
     */
    public static MembersInjector<FruitExchangeSettingActivity> create(Provider<FruitExchangeSettingPresenter> mPresenterProvider) {
        return new FruitExchangeSettingActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(FruitExchangeSettingActivity instance) {
        BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    }
}
