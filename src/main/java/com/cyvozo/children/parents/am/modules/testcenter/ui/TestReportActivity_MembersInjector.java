/*
 * Sets the presenter on a TestReportActivity from one provider, through the shared base-activity
 * helper. The activity's adapter is not touched here, because the activity builds it itself.
 */
package com.cyvozo.children.parents.am.modules.testcenter.ui;

import com.cyvozo.children.parents.am.testcenter.presenter.TestReportPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TestReportActivity_MembersInjector implements MembersInjector<TestReportActivity> {
    private final Provider<TestReportPresenter> presenterProvider;

    public TestReportActivity_MembersInjector(Provider<TestReportPresenter> mPresenterProvider) {
        presenterProvider = mPresenterProvider;
    }

    public static MembersInjector<TestReportActivity> create(Provider<TestReportPresenter> mPresenterProvider) {
        return new TestReportActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(TestReportActivity instance) {
        // The provider is asked on every call, so the presenter's lifetime follows the provider's
        // scope.
        BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    }
}
