/*
 * Fills a TestCenterActivity's dependencies from two providers. The presenter goes through the
 * shared base-activity helper, and the adapter is written straight into the activity's adapter
 * field. Each injectMembers call asks both providers for a value, so whether the activity gets a
 * shared or a fresh instance depends on how those providers are scoped.
 */
package com.cyvozo.children.parents.am.modules.testcenter.ui;

import com.cyvozo.children.parents.am.adapter.TestCenterAdapter;
import com.cyvozo.children.parents.am.testcenter.presenter.TestCenterPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TestCenterActivity_MembersInjector implements MembersInjector<TestCenterActivity> {

    private final Provider<TestCenterPresenter> presenterProvider;
    private final Provider<TestCenterAdapter> adapterProvider;

    public TestCenterActivity_MembersInjector(Provider<TestCenterPresenter> mPresenterProvider, Provider<TestCenterAdapter> mTestCenterAdapterProvider) {
        presenterProvider = mPresenterProvider;
        adapterProvider = mTestCenterAdapterProvider;
    }

    public static MembersInjector<TestCenterActivity> create(Provider<TestCenterPresenter> mPresenterProvider, Provider<TestCenterAdapter> mTestCenterAdapterProvider) {
        return new TestCenterActivity_MembersInjector(mPresenterProvider, mTestCenterAdapterProvider);
    }

    /**
     * Static, so it can be called without an injector instance; it assigns the field directly, so
     * adapter must stay visible to this package.
     */
    public static void injectAdapter(TestCenterActivity instance, TestCenterAdapter mTestCenterAdapter) {
        instance.adapter = mTestCenterAdapter;
    }

    @Override
    public void injectMembers(TestCenterActivity instance) {
        BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
        injectAdapter(instance, adapterProvider.get());
    }
}
