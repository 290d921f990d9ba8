/*
 * Supplies an InterestingCourseInfoFragment with its presenter under Dagger's MembersInjector
 * contract, and hands the assignment to the LCE variant of the base MVP fragment injector rather
 * than the plain one.
 */
package com.cyvozo.children.parents.am.modules.ailearning.introduce;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import javax.inject.Provider;

public final class InterestingCourseInfoFragmentMembersInjector implements MembersInjector<InterestingCourseInfoFragment> {
    private final Provider<InterestingCourseInfoPresenter> presenterProvider;

    public InterestingCourseInfoFragmentMembersInjector(Provider<InterestingCourseInfoPresenter> mPresenterProvider) {
        this.presenterProvider = mPresenterProvider;
    }

    public static MembersInjector<InterestingCourseInfoFragment> create(Provider<InterestingCourseInfoPresenter> mPresenterProvider) {
        return new InterestingCourseInfoFragmentMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(InterestingCourseInfoFragment instance) {
        // The provider is queried on every injectMembers call and nothing is held here, so each
        // fragment instance receives whatever presenter the provider yields at that moment.
        BaseMvpLceFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    }
}
