/*
 * Shows remaining-course balances per business unit in a CourseLinearLayout inside a
 * pull-to-refresh container. The presenter is injected in initInjector, initData asks it to load,
 * and setData hands the bean list to the layout to rebuild. A pull gesture calls
 * refreshCourseData, and finishRefreshing ends the refresh animation.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import butterknife.BindView;

import com.appsflyer.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.aidl.api.bean.CourseOtherBean;
import com.cyvozo.children.parents.am.di.component.CourseOtherComponent;
import com.cyvozo.children.parents.am.contract3.CourseOtherContract;
import com.cyvozo.children.parents.am.presenter2.CourseOtherPresenter;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;

import java.util.List;

/**
 * 注释描述:
 * 课程余额-其他切换页面
 */
public class CourseOtherActivity extends BaseMvpActivity<CourseOtherContract.View2, CourseOtherPresenter>
        implements CourseOtherContract.View2 {

    @BindView(org.cocos2d.demo.R.id.toolbar)
    CommonToolBar toolbar;

    @BindView(R.id.content)
    CourseLinearLayout content;

    @BindView(com.airclass.children.parents.am.R.id.refreshLayout)
    CommonRefreshLayout refreshLayout;

    @Override
    public void initInjector() {
        CourseOtherComponent.newBuilder()
                .setAppComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    public int attachLayoutRes() {
        return com.cyvozo.children.parents.aidl.R.layout.activity_course_other;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        // The layout's setData resets this flag to true anyway, so counts are shown first whether
        // or not this call is made.
        content.setSetCount(true);
        presenter.loadCourseData();
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    /**
     * The RefreshLayout argument is ignored; a pull only asks the presenter to reload.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        presenter.refreshCourseData();
    }

    @Override
    public void setData(List<CourseOtherBean> courseOtherBeanList) {
        content.setData(courseOtherBeanList);
    }

    @Override
    public void finishRefreshing() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void onDestroy() {
        // Resetting before super.onDestroy releases the layout's lists of text views and strings
        // while the field is still set.
        if (content != null) {
            content.reset();
        }
        super.onDestroy();
    }
}
