/*
 * Fills the @Inject fields of ChangeCourseActivity with a CourseFilterPresenter and a
 * ChangeCourseAdapter from two Dagger providers. A component calls create once with the providers,
 * then injectMembers for each activity instance. Each injectMembers call asks both providers for a
 * value, passes the presenter to the shared base-activity helper, and writes the adapter straight
 * into the activity field.
 */
package com.cyvozo.children.parents.am.modules.coursetable.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.adapter.ChangeCourseAdapter;
import com.cyvozo.children.parents.schedule.presenter.CourseFilterPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

/**
 * 换课筛选列表页依赖注入
 */
public final class ChangeCourseActivity_MembersInjector implements MembersInjector<ChangeCourseActivity> {
    private final Provider<CourseFilterPresenter> presenterProvider;
    private final Provider<ChangeCourseAdapter> adapterProvider;

    public ChangeCourseActivity_MembersInjector(Provider<CourseFilterPresenter> presenterProvider, Provider<ChangeCourseAdapter> adapterProvider) {
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<ChangeCourseActivity> create(Provider<CourseFilterPresenter> presenterProvider, Provider<ChangeCourseAdapter> adapterProvider) {
        return new com.cyvozo.children.parents.am.modules.coursetable.ui.ChangeCourseActivity_MembersInjector(presenterProvider, adapterProvider);
    }

    @Override
    public void injectMembers(ChangeCourseActivity instance) {
        BaseMvpLceActivityMembersInjector.injectPresenter(instance, this.presenterProvider.get());
        injectAdapter(instance, adapterProvider.get());
    }

    /**
     * Static, so a component can set the adapter without an injector instance. It writes the
     * package-private field directly, so this class must stay in the activity's package.
     */
    public static void injectAdapter(ChangeCourseActivity instance, ChangeCourseAdapter adapter) {
        instance.adapter = adapter;
    }
}
