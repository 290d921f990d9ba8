/*
 * Shows a user's remaining class hours above a two-page tabbed pager of course detail lists.
 * initData creates both detail fragments and asks the presenter for the hour summary.
 * showClassHourDetails then decides which of the summary list, the tabs and the empty-state layout
 * are visible. The toolbar's right action opens CourseOtherActivity, and entry and tab selections
 * are logged as analytics events.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.CourseTimeValueAdapter;
import com.cyvozo.children.parents.aidl.api.bean.CourseExplicitActivityBean;
import com.cyvozo.children.parents.aidl.api.bean.CourseExplicitActivityBeanItem;
import com.cyvozo.children.parents.am.di.component.CourseExplicitComponent;
import com.cyvozo.children.parents.am.di.module.PracticeInteractorModule;
import com.cyvozo.children.parents.am.contract3.ExplicitActivityContract2;
import com.cyvozo.children.parents.am.presenter2.CourseActivityPresenter;
import com.cyvozo.children.parents.am.util.RecyclerViewHelper;
import com.cyvozo.children.parents.am.constants.AppEventUtils;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 课消界面
 */
public class CourseExplicitActivity extends BaseMvpActivity<ExplicitActivityContract2.View2, CourseActivityPresenter>
        implements ExplicitActivityContract2.View2 {
    @BindView(org.cocos2d.demo.R.id.toolbar)
    CommonToolBar toolbar;
    @BindView(R.id.courseLeft)
    TextView tvCourseLeft;
    @BindView(R.id.rl_course_time)
    RecyclerView mCourseTimeRecyclerView;
    @BindView(com.airclass.children.parents.am.R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(com.airclass.children.parents.am.R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.cl_no_content)
    ConstraintLayout mNoCourseLayout;
    /**
     * Pager pages in tab order; initData adds two, matching the two entries in tabTitles.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Index 0 titles the small-class list and index 1 the AI list, in the same order as the
     * fragments added in initData.
     */
    String[] tabTitles = new String[]{"小班课时明细", "AI课时明细"};
    public static int sCurrentTab;

    CourseTimeValueAdapter courseTimeAdapter;

    public static final int CLASS_TYPE_NORMAL = 0;
    public static final int CLASS_TYPE_VIP = 1;
    public static final int CLASS_TYPE_ONE_TO_ONE = 2;

    /**
     * These values equal the tabType arguments 1 and 2 passed to the two fragments in initData.
     */
    public static final int TAB_SINGLE = 1;
    public static final int TAB_MULTI = 2;

/*    课时类型对应的图标,按 classHourDetails 的顺序*/
    private int[] tabIconResIds = new int[]{R.drawable.icon_normalclass,R.drawable.icon_vipclass,R.drawable.icon_1dui1class
    ,R.drawable.icon_aiclass};

    @Override
    public void initViews() {
        toolbar.setRightClickListener(view -> onRightClick(view));
    }

    /**
     * Logs the click event before opening CourseOtherActivity with back navigation allowed.
     */
    private void onRightClick(View view) {
        AppEventUtils.Companion.onEventLog("qita_click");
        //其他
        go2Next(CourseOtherActivity.class, NavigationMode.CAN_BACK);
    }

    @Override
    public void initData() {
        setEnableGesture(false);
        // Defaults to true when the launching intent has no "unit" extra, and is passed to both
        // fragments as their countByLesson flag.
        boolean unit = getIntent().getBooleanExtra("unit", true);
        // Both pages use inputType 1 and differ only by tabType, 1 for the first tab and 2 for the
        // second.
        fragments.add(CourseExplicitFragment.newInstance(1,unit,1));
        fragments.add(CourseExplicitFragment.newInstance(1,unit,2));
        // Binds tabs, pager, titles and fragments in one call, so titles and fragments must stay
        // in the same order.
        tabLayout.setViewPager(viewPager, tabTitles, this, fragments);

        // 请求课程明细
        presenter.loadCourseActivity();

        AppEventUtils.Companion.onEventLog("keshi_entrance");
    }

    @Override
    public void initInjector() {
        // Builds the dependency component from the application-wide component and injects this
        // activity's fields.
        CourseExplicitComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .courseExplicitActivityModule(new PracticeInteractorModule())//绑定模块
                .build()//初始化
                .inject(this);//绑定dagger
    }

    @Override
    public void showClassHourDetails(CourseExplicitActivityBean bean) {
        // Collects only entries with a positive value, so count always equals list.size().
        List<CourseExplicitActivityBeanItem> list = new ArrayList<>();
        int count = 0;
        // The summary is used only when it has exactly four entries, which keeps index i within
        // tabIconResIds. A null bean, a null list or any other size leaves count at 0 and falls to
        // the no-hours branch.
        if (bean != null && bean.getClassHourDetails() != null && bean.getClassHourDetails().size() == 4) {
            for (int i = 0; i < bean.getClassHourDetails().size(); i++) {
                CourseExplicitActivityBeanItem item =  bean.getClassHourDetails().get(i);
                // Example: values 3, 0, 5, 0 keep entries 0 and 2, give them the first and third
                // icons, and end with count 2.
                if (item.getValue() > 0) {
                    item.setIconResId(tabIconResIds[i]);
                    list.add(item);
                    count++;
                }
            }
        }
        // Any remaining hours show the summary list together with the tabs and hide the empty
        // layout.
        if (count > 0) {
            // 课时还有剩余
            tvCourseLeft.setVisibility(View.VISIBLE);
            mCourseTimeRecyclerView.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            mNoCourseLayout.setVisibility(View.GONE);
            // 课时列表
            courseTimeAdapter = new CourseTimeValueAdapter(this, count,list);
            RecyclerViewHelper.initRecyclerView(this, mCourseTimeRecyclerView, courseTimeAdapter, count);
        } else {
            // 课时用完了
            tvCourseLeft.setVisibility(View.GONE);
            mCourseTimeRecyclerView.setVisibility(View.GONE);
            // 若购买了AI课程或多人课程；则显示课程的明细选项卡
            boolean hasClass = bean!=null && (bean.getHasO2mOrdersDetails() | bean.getHasAiOrdersDetails());
            tabLayout.setVisibility(hasClass ? View.VISIBLE : View.GONE);
            viewPager.setVisibility(hasClass ? View.VISIBLE : View.GONE);
            // In this branch the empty layout is visible exactly when the tabs are hidden, so one
            // of the two always fills the screen.
            mNoCourseLayout.setVisibility(hasClass ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_course_explicit;
    }

    @Override
    public void initListener() {
        tabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // position 0=> 小班课，1=> AI课程
                AppEventUtils.Companion.onEventLog(position == 0 ? "xiaoban_list_click" : "ai_list_click");
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
