/*
 * Supplies a CourseStepActivity with its presenter under Dagger's MembersInjector contract, and
 * leaves the actual assignment to the base MVP activity injector.
 */
package com.cyvozo.children.parents.am.modules.ailearning.coursestep;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

public final class CourseStepActivityMembersInjector implements MembersInjector<CourseStepActivity> {
    private final Provider<CourseStepPresenter> presenterProvider;

    public CourseStepActivityMembersInjector(Provider<CourseStepPresenter> mPresenterProvider) {
        this.presenterProvider = mPresenterProvider;
    }

    public static MembersInjector<CourseStepActivity> create(Provider<CourseStepPresenter> mPresenterProvider) {
        return new CourseStepActivityMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(CourseStepActivity instance) {
        // The provider is asked again for each activity injected, and nothing is held here, so
        // repeated injections depend entirely on the provider's own reuse policy.
        BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    }

}
