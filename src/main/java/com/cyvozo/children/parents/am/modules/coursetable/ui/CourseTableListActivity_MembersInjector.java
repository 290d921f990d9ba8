/*
 * Fills the @Inject fields of CourseTableListActivity with a CourseTablePresenter and a
 * CourseTableListAdapterImp from two Dagger providers. create wraps the providers once, and each
 * injectMembers call asks both for a value. The presenter goes through the shared base-activity
 * helper; the adapter is assigned directly.
 */
package com.cyvozo.children.parents.am.modules.coursetable.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.adapter.CourseTableListAdapterImp;
import com.cyvozo.children.parents.schedule.presenter.CourseTablePresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

/**
 * 课程表的数据注入提供者
 */
public final class CourseTableListActivity_MembersInjector implements MembersInjector<CourseTableListActivity> {
    private final Provider<CourseTablePresenter> presenterProvider;
    private final Provider<CourseTableListAdapterImp> adapterProvider;

    public CourseTableListActivity_MembersInjector(Provider<CourseTablePresenter> presenterProvider, Provider<CourseTableListAdapterImp> adapterProvider) {
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<CourseTableListActivity> create(Provider<CourseTablePresenter> presenterProvider, Provider<CourseTableListAdapterImp> adapterProvider) {
        return new CourseTableListActivity_MembersInjector(presenterProvider, adapterProvider);
    }

    @Override
    public void injectMembers(CourseTableListActivity instance) {
        BaseMvpLceActivityMembersInjector.injectPresenter(instance, this.presenterProvider.get());
        injectAdapter(instance, this.adapterProvider.get());
    }

    /**
     * Static, so a component can set the adapter without an injector instance. The field it writes
     * is package-private, which ties this class to the activity's package.
     */
    public static void injectAdapter(CourseTableListActivity instance, CourseTableListAdapterImp adapter) {
        instance.adapter = adapter;
    }
}
