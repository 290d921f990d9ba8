/*
 * Injects ParentClassListActivity's presenter as a Dagger MembersInjector. The presenter provider
 * is kept from construction, and injectMembers pulls one presenter per call and passes it to the
 * activity-base helper.
 */
package com.cyvozo.children.parents.am.modules.parentclass.list;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

public final class ParentClassListActivityMembersInjector implements MembersInjector<ParentClassListActivity> {
    private final Provider<ParentClassListPresenter> presenterProvider;

    public ParentClassListActivityMembersInjector(Provider<ParentClassListPresenter> mPresenterProvider) {
        this.presenterProvider = mPresenterProvider;
    }

    public static MembersInjector<ParentClassListActivity> create(
            Provider<ParentClassListPresenter> mPresenterProvider) {
        return new ParentClassListActivityMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(ParentClassListActivity instance) {
        // The activity is passed to the helper as given, and a fresh get() runs for each
        // injection.
        BaseMvpActivityMembersInjector.injectPresenter(instance, this.presenterProvider.get());
    }
}
