/*
 * Supplies a CourseExplicitActivity with its CourseActivityPresenter. The constructor or create
 * stores a provider, and each injectMembers call asks that provider for a presenter and passes it
 * to the shared base MVP activity injector.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.presenter2.CourseActivityPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

public final class CourseExplicitActivityMembersInjector implements MembersInjector<CourseExplicitActivity> {
    /**
     * This stays unresolved until injection, so building the injector obtains no presenter.
     */
    private final Provider<CourseActivityPresenter> presenterProvider;

    public CourseExplicitActivityMembersInjector(Provider<CourseActivityPresenter> mPresenterProvider) {
        this.presenterProvider = mPresenterProvider;
    }

    public static MembersInjector<CourseExplicitActivity> create(Provider<CourseActivityPresenter> mPresenterProvider) {
        return new CourseExplicitActivityMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(CourseExplicitActivity instance) {
        BaseMvpActivityMembersInjector.injectPresenter(instance, this.presenterProvider.get());
    }
}
