/*
 * Injects a ParentActivity: each injectMembers call takes a ParentInfoPresenter from the provider
 * kept since construction and passes it, with the activity, to the base MVP activity injector's
 * static injectPresenter.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.presenter2.ParentInfoPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

public final class ParentActivity_MembersInjector implements MembersInjector<ParentActivity> {
    private final Provider<ParentInfoPresenter> presenterProvider;

    public ParentActivity_MembersInjector(Provider<ParentInfoPresenter> mPresenterProvider) {
        this.presenterProvider = mPresenterProvider;
    }

    /**
     * Static factory equal to the constructor; no value is read from the provider here.
     */
    public static MembersInjector<ParentActivity> create(
            Provider<ParentInfoPresenter> mPresenterProvider) {
        return new ParentActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(ParentActivity instance) {
        BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    }

}
