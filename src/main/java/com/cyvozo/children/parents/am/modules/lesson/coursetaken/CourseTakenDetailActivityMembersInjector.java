/*
 * Gives CourseTakenDetailActivity its presenter through Dagger's MembersInjector contract. The
 * Provider is kept from construction, and each injectMembers call takes one presenter from it and
 * passes it to the shared LCE activity helper, which sets it on the instance.
 */
package com.cyvozo.children.parents.am.modules.lesson.coursetaken;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.lesson.presenter.CourseTakenDetailPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

public final class CourseTakenDetailActivityMembersInjector implements MembersInjector<CourseTakenDetailActivity> {
    private final Provider<CourseTakenDetailPresenter> presenterProvider;

    public CourseTakenDetailActivityMembersInjector(Provider<CourseTakenDetailPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<CourseTakenDetailActivity> create(Provider<CourseTakenDetailPresenter> presenterProvider) {
        return new CourseTakenDetailActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(CourseTakenDetailActivity instance) {
        // A presenter is requested on each call, so the provider's scope decides whether injected
        // activities share one instance.
        BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    }
}
