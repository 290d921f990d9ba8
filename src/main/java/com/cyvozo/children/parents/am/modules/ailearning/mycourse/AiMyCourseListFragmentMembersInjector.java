/*
 * Supplies an AiMyCourseListFragment with its presenter under Dagger's MembersInjector contract,
 * and hands the assignment to the LCE variant of the base MVP fragment injector.
 */
package com.cyvozo.children.parents.am.modules.ailearning.mycourse;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import javax.inject.Provider;

public final class AiMyCourseListFragmentMembersInjector implements MembersInjector<AiMyCourseListFragment> {
    private final Provider<AiMyCourseListPresenter> presenterProvider;

    public AiMyCourseListFragmentMembersInjector(Provider<AiMyCourseListPresenter> mPresenterProvider) {
        this.presenterProvider = mPresenterProvider;
    }

    public static MembersInjector<AiMyCourseListFragment> create(Provider<AiMyCourseListPresenter> mPresenterProvider) {
        return new AiMyCourseListFragmentMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(AiMyCourseListFragment instance) {
        // The provider is queried on every injectMembers call and no presenter is kept here, so
        // each fragment receives whatever presenter the provider yields at that moment.
        BaseMvpLceFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    }

}
