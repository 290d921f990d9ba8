/*
 * Sets the presenter on a TestLessonContainerFragment from one provider, using the shared
 * base-fragment helper instead of writing a field itself.
 */
package com.cyvozo.children.parents.am.modules.testlesson.container;

import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TestLessonContainerFragment_MembersInjector implements MembersInjector<TestLessonContainerFragment> {
    private final Provider<TestLessonContainerPresenter> presenterProvider;

    public TestLessonContainerFragment_MembersInjector(Provider<TestLessonContainerPresenter> mPresenterProvider) {
        presenterProvider = mPresenterProvider;
    }

    public static MembersInjector<TestLessonContainerFragment> create(Provider<TestLessonContainerPresenter> mPresenterProvider) {
        return new TestLessonContainerFragment_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(TestLessonContainerFragment instance) {
        // The provider is asked on every injection, so its scope decides whether fragments share
        // one presenter.
        BaseMvpLceFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    }
}
