/*
 * Injects a CourseOtherActivity: each injectMembers call takes one presenter from the provider
 * kept since construction and passes it, with the activity, to the base MVP activity injector's
 * static injectPresenter.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.presenter2.CourseOtherPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

public final class CourseOtherActivity_MembersInjector implements MembersInjector<CourseOtherActivity> {
    private final Provider<CourseOtherPresenter> presenterProvider;

    public CourseOtherActivity_MembersInjector(Provider<CourseOtherPresenter> mPresenterProvider) {
        this.presenterProvider = mPresenterProvider;
    }

    /**
     * Same as the constructor; the provider is only stored here and not asked for a value.
     */
    public static MembersInjector<CourseOtherActivity> create(Provider<CourseOtherPresenter> mPresenterProvider) {
        return new CourseOtherActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(CourseOtherActivity instance) {
        BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    }
}
