/*
 * Shows a screen with two course sections: bought courses in a horizontal list and further courses
 * in a vertical list. `initData` and pull-to-refresh both call `loadData`, which hands the request
 * to the presenter. Returned data reaches `setData`, which refills the two backing lists, sets
 * which sections are visible and notifies both adapters. `showContent` and `showError` stop the
 * refresh spinner on success or failure.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airclass.children.parents.am.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.AiHasBoughtHAdapter;
import com.cyvozo.children.parents.am.adapter.AiMoreCourseAdapter;
import com.cyvozo.children.parents.aidl.api.bean.AiHasCourseBean;
import com.cyvozo.children.parents.am.di.component.DaggerAiCourseListComponent;
import com.cyvozo.children.parents.am.di.module.AiAdapterModule;
import com.cyvozo.children.parents.aiclass.contract.AiHasCourseContract;
import com.cyvozo.children.parents.ai.courseware.presenter.AiHasCoursePresenter;
import com.cyvozo.children.parents.am.util.RecyclerViewHelper;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AiCourseListActivity extends BaseMvpLceActivity<ViewGroup, AiHasCourseBean,
        AiHasCourseContract.AiHasCourseView, AiHasCoursePresenter> implements AiHasCourseContract.AiHasCourseView {

    @BindView(R.id.refresh_layout)
    CommonRefreshLayout mCommonRefreshLayout;

    @BindView(com.cyvozo.children.parents.aidl.R.id.rl_has_bought_title)
    RelativeLayout rlHasBoughtTitle;

    @BindView(com.cyvozo.children.parents.aidl.R.id.tv_has_bought_all)
    TextView tvHasBoughtAll;

    @BindView(com.cyvozo.children.parents.aidl.R.id.recycler_view_has_bought)
    RecyclerView recyclerViewHasBoungt;

    @BindView(com.cyvozo.children.parents.aidl.R.id.tv_more_title)
    TextView tvMoreTitle;

    @BindView(com.cyvozo.children.parents.aidl.R.id.recycler_view_more)
    RecyclerView recyclerViewMore;

    /**
     * Supplied by `initInjector`; both adapters are null until it runs, so `initViews` and
     * `initListener` depend on injection having happened first.
     */
    @Inject
    AiHasBoughtHAdapter hasBoughtAdapter;

    @Inject
    AiMoreCourseAdapter moreAdapter;

    /**
     * Backing lists are given to the adapters in `initViews` and are cleared and refilled, not
     * replaced, on every `setData` call.
     */
    List<AiHasCourseBean.AiCourseItem> hasBoughtCourses = new ArrayList<>();
    List<AiHasCourseBean.AiCourseItem> moreCourses = new ArrayList<>();

    @Override
    public int attachLayoutRes() {
        return com.cyvozo.children.parents.aidl.R.layout.activity_ai_course_list;
    }

    @Override
    public void initInjector() {
        // Builds the component from the application-wide component plus an `AiAdapterModule`, then
        // fills the `@Inject` fields of this activity.
        DaggerAiCourseListComponent.builder()
                .setAppComponent(ZmChildParentsApplication.getAppComponent())
                .setAiCourseListModule(new AiAdapterModule())
                .build()
                .inject(this);
    }

    @Override
    public void initListener() {
        hasBoughtAdapter.setOnItemClickListener((adapter, view, position) -> {

        });
        moreAdapter.setOnItemClickListener((adapter, view, position) -> {

        });

        tvHasBoughtAll.setOnClickListener(this::onHasBoughtAllClick);
        mCommonRefreshLayout.setOnRefreshListener(this::onRefresh);
    }

    private void onHasBoughtAllClick(View view) {
        go2Next(AiHasBoughtListActivity.class);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Passes true so the presenter knows the load came from a pull-to-refresh gesture.
        loadData(true);
    }

    @Override
    public void initData() {
        // The first load is not a pull-to-refresh, so it passes false.
        loadData(false);
    }

    @Override
    public void initViews() {
        RecyclerViewHelper.initHorizontalList(this, recyclerViewHasBoungt, hasBoughtAdapter);
        hasBoughtAdapter.setNewData(hasBoughtCourses);

        RecyclerViewHelper.initList(this, recyclerViewMore, moreAdapter);
        moreAdapter.setNewData(moreCourses);

    }


    @Override
    public void setData(AiHasCourseBean data) {

        // A null result returns before anything is cleared, so the previous lists and visibilities
        // stay on screen.
        if (data == null) {
            return;
        }

        // Clearing first makes a refresh replace the old items instead of appending to them.
        hasBoughtCourses.clear();
        moreCourses.clear();

        // Visibility follows `getHasBoughtNum`, not the size of `getHasCourses`. With 0 the whole
        // bought section is hidden. With 1 it is shown without the "all" link. With any other
        // value, e.g. 3, the link is shown and its text is the format string filled with 3.
        if (data.getHasBoughtNum() == 0) {
            rlHasBoughtTitle.setVisibility(View.GONE);
            recyclerViewHasBoungt.setVisibility(View.GONE);
        } else if (data.getHasBoughtNum() == 1) {
            rlHasBoughtTitle.setVisibility(View.VISIBLE);
            recyclerViewHasBoungt.setVisibility(View.VISIBLE);
            tvHasBoughtAll.setVisibility(View.GONE);
        } else {
            rlHasBoughtTitle.setVisibility(View.VISIBLE);
            recyclerViewHasBoungt.setVisibility(View.VISIBLE);
            tvHasBoughtAll.setVisibility(View.VISIBLE);
            tvHasBoughtAll.setText(String.format(getResources().getString(com.cyvozo.children.parents.aidl.R.string.has_bought_course_all), data.getHasBoughtNum()));
        }

        // A null list leaves the bought list empty; items are still added while the section is
        // hidden.
        if (data.getHasCourses() != null) {
            hasBoughtCourses.addAll(data.getHasCourses());
        }
        List<AiHasCourseBean.AiCourseItem> moreCourseItems = data.getMoreCourses();
        // A null or empty list hides both the title and the list, so no empty header is shown.
        if (moreCourseItems != null && moreCourseItems.size() > 0) {
            tvMoreTitle.setVisibility(View.VISIBLE);
            recyclerViewMore.setVisibility(View.VISIBLE);
            moreCourses.addAll(moreCourseItems);
        } else {
            tvMoreTitle.setVisibility(View.GONE);
            recyclerViewMore.setVisibility(View.GONE);
        }

        // Notified only after both lists are fully rebuilt, so each adapter redraws once per
        // `setData`.
        hasBoughtAdapter.notifyDataSetChanged();
        moreAdapter.notifyDataSetChanged();

    }

    @Override
    public void loadData(boolean pullToRefresh) {
        presenter.loadHasCourse(pullToRefresh);
    }


    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        // Ends the refresh animation even after a failure; otherwise the spinner would keep
        // running after a failed pull-to-refresh.
        mCommonRefreshLayout.finishRefresh();
    }

    @Override
    public void showContent() {
        super.showContent();
        mCommonRefreshLayout.finishRefresh();
    }
}
