/*
 * Shows a parent's test report: a type title, subtitle, head image, HTML analysis text and a list
 * of suggested lessons, all filled by setData from a TestReportBean. Loading is handed to the
 * presenter, which initInjector supplies through the test report component. The scroll offset
 * drives the toolbar: at zero it is transparent with a white back label, and once scrolled it
 * turns white with a dark label. The last offset is kept so onResume and onRestart can repaint the
 * toolbar after onPause.
 */
package com.cyvozo.children.parents.am.modules.testcenter.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airclass.children.parents.am.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.TestReportAdapter;
import com.cyvozo.children.parents.aidl.api.bean.ParentClassItem;
import com.cyvozo.children.parents.aidl.api.bean.TestReportBean;
import com.cyvozo.children.parents.am.di.component.TestReportComponent;
import com.cyvozo.children.parents.am.di.module.InteractorModule3;
import com.cyvozo.children.parents.am.modules.parentclass.detail.request.ParentClassDetailRequestFragment;
import com.cyvozo.children.parents.am.modules.parentclass.list.ParentClassListActivity;
import com.cyvozo.children.parents.am.testcenter.contract.TestReportContract;
import com.cyvozo.children.parents.am.testcenter.presenter.TestReportPresenter;
import com.cyvozo.children.parents.am.constants.AppEventUtils;
import com.cyvozo.children.parents.am.image.ImageLoader2;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.view.AppVRecyclerView;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.widgt.StatusBarUtils;

/**
 * 测试报告页
 */
public class TestReportActivity extends BaseMvpLceActivity<ViewGroup, TestReportBean, TestReportContract.View, TestReportPresenter> implements TestReportContract.View {

    @BindView(com.cyvozo.children.parents.aidl.R.id.toolbar_layout)
    View toolbarLayout;
    @BindView(org.cocos2d.demo.R.id.toolbar)
    CommonToolBar toolbar;
    @BindView(com.cyvozo.children.parents.aidl.R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.recycler_view)
    AppVRecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(com.cyvozo.children.parents.aidl.R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_des)
    TextView tvDes;

    /**
     * Built in initViews rather than injected, and initListener attaches a click listener to it,
     * so it must be assigned before listeners are set.
     */
    TestReportAdapter adapter;
    /**
     * True while the toolbar is drawn transparent; it starts true to match a page that opens at
     * offset zero.
     */
    boolean toolbarTransparent = true;
    /**
     * titleColor stays 0 until updateToolbarColor first reads the colour resource; scrollY is the
     * latest vertical offset seen by the scroll listener.
     */
    int titleColor, scrollY;


    @Override
    public int attachLayoutRes() {
        return com.cyvozo.children.parents.aidl.R.layout.activity_test_report;
    }


    @Override
    public void loadData(boolean pullToRefresh) {
        presenter.loadTestReport(pullToRefresh);
    }

    @Override
    public void initData() {

        AppEventUtils.Companion.onEvent("page_parent_test_report", "qinzi_report_entrance");

        loadData(false);
    }

    @Override
    public void initInjector() {
        // Builds the component from the application-wide component and an InteractorModule3;
        // inject(this) sets the presenter but not the adapter.
        TestReportComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .testReportModule(new InteractorModule3())
                .build()
                .inject(this);
    }

    @Override
    public void initListener() {
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> TestReportActivity.this.onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));

        adapter.setOnItemClickListener((adapter, view, position) -> TestReportActivity.this.onCourseClick(adapter, view, position));
    }

    @Override
    public void initStatusBar() {
        StatusBarUtils.setTranslucent(this, 0, null);
        StatusBarUtils.setStatusBarMode(this);
    }

    @Override
    public void initViews() {

        adapter = new TestReportAdapter(this);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 其他课程
     */
    @OnClick({com.cyvozo.children.parents.aidl.R.id.btn_other_course})
    void onClick(View v) {
        // Only btn_other_course is bound to this handler, so the check passes for every click that
        // reaches it.
        if (v.getId() == com.cyvozo.children.parents.aidl.R.id.btn_other_course) {
            AppEventUtils.Companion.onEvent("page_parent_test_report", "qinzi_report_other_course_click");
            go2Next(ParentClassListActivity.class, NavigationMode.JUST_FINISH);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaves the back drawable tinted white while paused. onResume repaints it from the saved
        // scroll offset.
        if (toolbar != null && toolbar.getmLeftTextView().getCompoundDrawables()[0] != null) {
            toolbar.getmLeftTextView().getCompoundDrawables()[0]
                    .setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Passing true forces a repaint for the saved offset, so a scrolled page gets its white
        // bar and dark back icon again after onPause tinted the icon white.
        updateToolbarColor(scrollY, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateToolbarColor(scrollY, true);
    }

    private void openCourseDetail(ParentClassItem bean) {
        ParentClassDetailRequestFragment.Companion.routToParentClassDetailActivity(getSupportFragmentManager(), bean.getProductId(), bean.getViewCounts());
    }

    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        // Saved so onResume and onRestart can restore the toolbar for this offset.
        this.scrollY = scrollY;

        // Passing the current flag means only the first nonzero offset after a transparent state
        // repaints: 0 to 40 turns the toolbar white and clears the flag, a later move to 80
        // changes nothing, and a return to 0 makes it transparent again.
        updateToolbarColor(scrollY, toolbarTransparent);
    }

    private void onCourseClick(BaseQuickAdapter adapter, View view, int position) {

        AppEventUtils.Companion.onEvent("page_parent_test_report", "qinzi_report_course_click");

        // The clicked row is cast to ParentClassItem, so the adapter's list must hold only those
        // items.
        openCourseDetail((ParentClassItem) adapter.getItem(position));
    }

    @Override
    public void setData(TestReportBean bean) {
        // A null bean is ignored, leaving whatever the views showed before.
        if (bean != null) {
            tvTitle.setText(bean.getParentType());
            tvSubTitle.setText(bean.getParentTypeDesc());

            tvDes.setText(Html.fromHtml(bean.getAnalysis()));

            ImageLoader2.loadDefault(this, bean.getParentTypeImage(), ivHead);

            adapter.setNewData(bean.getLessons());
        }
    }


    public void updateToolbarColor(int scrollY, boolean isUpdateToolbarColor) {

        // A value of 0 means "not loaded yet", so the colour resource is read once and then
        // cached.
        if (titleColor == 0) {
            titleColor = getResources().getColor(com.cyvozo.children.parents.aidl.R.color.color_333333);
        }
        // Without a toolbar or a left drawable on its back label nothing changes, including
        // toolbarTransparent.
        if (toolbar != null && toolbar.getmLeftTextView().getCompoundDrawables()[0] != null) {
            if (scrollY == 0) {
                toolbarTransparent = true;
                toolbarLayout.setBackgroundColor(Color.TRANSPARENT);
                toolbar.getmLeftTextView().getCompoundDrawables()[0]
                        .setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                toolbar.getmLeftTextView().setTextColor(Color.WHITE);

            } else {
                // Nonzero offsets repaint only when asked: scroll events ask only while
                // toolbarTransparent is true, while onResume and onRestart always ask.
                if (isUpdateToolbarColor) {
                    toolbarTransparent = false;
                    toolbarLayout.setBackgroundColor(Color.WHITE);
                    toolbar.getmLeftTextView().getCompoundDrawables()[0]
                            .setColorFilter(titleColor, PorterDuff.Mode.SRC_ATOP);
                    toolbar.getmLeftTextView().setTextColor(titleColor);
                }
            }
        }
    }


}
