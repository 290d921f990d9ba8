/*
 * Fills the injected members of a CourseExplicitFragment from two providers held since
 * construction. Each injectMembers call takes a presenter and an adapter from them. It hands the
 * presenter and the fragment to the base LCE fragment injector's static injectPresenter, then
 * writes the adapter through injectAdapter.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.adapter.CourseExplicitAdapter;
import com.cyvozo.children.parents.am.presenter2.CourseExplicitListPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import javax.inject.Provider;

public final class CourseExplicitFragment_MembersInjector implements MembersInjector<CourseExplicitFragment> {
    /**
     * Stored rather than resolved up front, so get() runs only when injectMembers does.
     */
    private final Provider<CourseExplicitListPresenter> presenterProvider;

    private final Provider<CourseExplicitAdapter> adapterProvider;

    public CourseExplicitFragment_MembersInjector(
            Provider<CourseExplicitListPresenter> mPresenterProvider, Provider<CourseExplicitAdapter> adapterProvider) {
        this.presenterProvider = mPresenterProvider;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<CourseExplicitFragment> create(Provider<CourseExplicitListPresenter> mPresenterProvider, Provider<CourseExplicitAdapter> adapterProvider) {
        return new CourseExplicitFragment_MembersInjector(mPresenterProvider, adapterProvider);
    }

    @Override
    public void injectMembers(CourseExplicitFragment instance) {
        BaseMvpLceFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
        injectAdapter(instance, adapterProvider.get());
    }

    /**
     * Writes the field directly, so CourseExplicitFragment.adapter must stay reachable from this
     * package; a null argument is stored unchanged.
     */
    public static void injectAdapter(CourseExplicitFragment instance, CourseExplicitAdapter adapter) {
        instance.adapter = adapter;
    }
}
