/*
 * Injects ParentClassRecordActivity with a ParentClassRecordPresenter as a Dagger MembersInjector.
 * The provider is stored once. Every injectMembers call draws a presenter and passes it, with the
 * activity, to the LCE activity-base helper.
 */
package com.cyvozo.children.parents.am.modules.parentclass.record;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

public final class ParentClassRecordActivityMembersInjector implements MembersInjector<ParentClassRecordActivity> {
    private final Provider<ParentClassRecordPresenter> presenterProvider;

    public ParentClassRecordActivityMembersInjector(Provider<ParentClassRecordPresenter> mPresenterProvider) {
        this.presenterProvider = mPresenterProvider;
    }

    public static MembersInjector<ParentClassRecordActivity> create(
            Provider<ParentClassRecordPresenter> mPresenterProvider) {
        return new ParentClassRecordActivityMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(ParentClassRecordActivity instance) {
        // What happens to the presenter is decided in the helper; this class only supplies it.
        BaseMvpLceActivityMembersInjector.injectPresenter(instance, this.presenterProvider.get());
    }
}
