/*
 * Gives AllCourseTakenActivity its presenter through Dagger's MembersInjector contract. The
 * Provider passed in at construction is kept, and each injectMembers call takes one presenter from
 * it and passes it to the shared LCE activity helper, which sets it on the instance.
 */
package com.cyvozo.children.parents.am.modules.lesson.coursetaken;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.coursetaken.presenter.AllCourseTakenPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

public final class AllCourseTakenActivityMembersInjector implements MembersInjector<AllCourseTakenActivity> {
    private final Provider<AllCourseTakenPresenter> presenterProvider;

    public AllCourseTakenActivityMembersInjector(Provider<AllCourseTakenPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<AllCourseTakenActivity> create(Provider<AllCourseTakenPresenter> presenterProvider) {
        return new AllCourseTakenActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(AllCourseTakenActivity instance) {
        // The provider is queried on every call, so whether two activities share a presenter
        // depends on how the provider is scoped.
        BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    }
}
