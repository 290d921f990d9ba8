/*
 * Lists practice items for one lesson and shows a recording card whose text and button action
 * depend on whether the lesson has a topic. loadData makes two presenter requests: the practice
 * list, which arrives in setData, and the topic lesson, which arrives in showTopicLesson. Tapping
 * an item's child view opens that item's URL in a web page. The card button opens either the
 * short-video player for the topic or the upload route for the lesson. A pull-to-refresh turns
 * pulling off until hideActionLoading turns it back on and ends the animation.
 */
package com.cyvozo.children.parents.am.modules.lesson.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.PracticeCenterAdapterImp;
import com.cyvozo.children.parents.aidl.api.bean.PracticeCenterBean;
import com.cyvozo.children.parents.aidl.api.bean.TopicLessonBean;
import com.cyvozo.children.parents.am.contract2.TopicLessonContract;
import com.cyvozo.children.parents.am.di.component.DaggerPracticeCenterComponent;
import com.cyvozo.children.parents.am.di.module.PracticeCenterModule;
import com.cyvozo.children.parents.am.lesson.presenter.TopicPracticePresenterImpl;
import com.cyvozo.children.parents.am.modules.videosquare.player.ShortVideoValidFragment;
import com.cyvozo.children.parents.am.modules.videosquare.shootrouter.ShootRouterFragment;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.children.parents.am.widget.view.AppVRecyclerView;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;

import java.util.List;

import javax.inject.Inject;

public class PracticeCenterActivity extends BaseMvpLceActivity<ViewGroup, List<PracticeCenterBean>, TopicLessonContract.TopicLessonView, TopicPracticePresenterImpl> implements TopicLessonContract.TopicLessonView {

    @BindView(com.airclass.children.parents.am.R.id.recycler_view)
    AppVRecyclerView mAppVRecyclerView;
    @BindView(org.cocos2d.demo.R.id.contentView)
    CommonRefreshLayout mCommonRefreshLayout;
    @BindView(R.id.clVideo)
    ConstraintLayout clVideo;
    @BindView(R.id.btnTakeCamera)
    Button btnTakeCamera;
    @BindView(com.sobot.chat.R.id.tvTitle)
    TextView tvTitle;
    @BindView(com.airclass.children.parents.am.R.id.tvDesc)
    TextView tvDesc;
    /**
     * The adapter comes from injection, so initViews and initListener need initInjector to have
     * run first.
     */
    @Inject
    PracticeCenterAdapterImp adapter;
    /**
     * Read with getIntExtra, so an extra stored under this key as a long, or not stored at all,
     * reads as 0.
     */
    int lessonId;


    @Override
    public int attachLayoutRes() {
        return R.layout.activity_lesson_details;
    }

    @Override
    public void initViews() {
        mAppVRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            openLinkPage(adapter, view, position);
        });
        mCommonRefreshLayout.setOnRefreshListener(refreshLayout -> {
            onRefresh(refreshLayout);
        });
    }


    private void onRefresh(RefreshLayout refreshLayout) {
        // Turns pulling off until hideActionLoading runs, so a second pull cannot start
        // overlapping loads.
        mCommonRefreshLayout.setEnableRefresh(false);
        loadData(true);
    }


    private void openLinkPage(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Reads the item from the injected field adapter, not from the listener's argument, and
        // uses position as an index into its current data.
        bundle.putString("linkUrl", this.adapter.getItem(position).getUrl());
        go2Next(WebPageActivity.class, NavigationMode.CAN_BACK.setBundle(bundle));
    }

    @Override
    public void initData() {
        lessonId = getIntent().getIntExtra("lessonId", 0);
    }

    @Override
    public void initInjector() {
        DaggerPracticeCenterComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .practiceCenterModule(new PracticeCenterModule())
                .build()
                .inject(this);
    }

    @Override
    public void setData(List<PracticeCenterBean> practiceCenterBeans) {
        adapter.setNewData(practiceCenterBeans);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Both requests run on every load, including the one made by onResume.
        presenter.refreshPracticeCenter(pullToRefresh, lessonId);
        presenter.loadTopicLesson(lessonId);
    }

    @Override
    public void hideActionLoading() {
        super.hideActionLoading();
        // The null check covers a call made when the layout field has not been bound.
        if (mCommonRefreshLayout != null) {
            mCommonRefreshLayout.setEnableRefresh(true);
            mCommonRefreshLayout.finishRefresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Picks the card mode. A topic id above 0 sets up the topic player. A null bean gives upload
     * mode with no ids, so the button does nothing. Any other bean gives upload mode for its
     * lesson; for example, topic id 0 with lesson 12 opens the upload route for lesson 12.
     */
    @Override
    public void showTopicLesson(TopicLessonBean lessonBean) {
        if (null != lessonBean && null != lessonBean.getTopicId() && lessonBean.getTopicId() > 0) {
            bindTopicEntry(true, lessonBean.getTopicId(), (long) lessonBean.getLessonId());
        } else if (null == lessonBean) {
            bindTopicEntry(false, null, null);
        } else {
            bindTopicEntry(false, lessonBean.getTopicId(), (long) lessonBean.getLessonId());
        }
    }

    private void bindTopicEntry(boolean hasTopic, Long topicId, Long lessonId) {
        // The card is made visible in every case, even when the bean is null and the button cannot
        // act.
        clVideo.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(hasTopic ? R.string.videosquare_practice_has_camera_title : R.string.videosquare_practice_upload_video_title));
        tvDesc.setText(getString(hasTopic ? R.string.videosquare_practice_has_camera_desc : R.string.videosquare_practice_upload_video_desc));
        btnTakeCamera.setText(getString(hasTopic ? R.string.videosquare_practice_has_camera : R.string.videosquare_practice_upload_video));
        // Setting a new listener replaces the previous one, so the most recent topic result
        // decides what the button does.
        btnTakeCamera.setOnClickListener(v -> onTakeCameraClick(hasTopic, topicId, lessonId, v));
    }

    private void onTakeCameraClick(boolean hasTopic, Long topicId, Long lessonId, View v) {
        if (hasTopic) {
            showShortVideoValid(topicId);
        } else {
            openUploadPage(lessonId);
        }
    }

    private void openUploadPage(Long lessonId) {
        // A null lesson id, which comes from a null bean, makes the button a no-op.
        if (null == lessonId) {
            return;
        }
        ShootRouterFragment.Companion.show(getSupportFragmentManager(), lessonId);
    }

    private void showShortVideoValid(Long topicId) {
        // A null topic id makes the button do nothing.
        if (null == topicId) {
            return;
        }
        ShortVideoValidFragment.Companion.routeToPlayer(getSupportFragmentManager(), topicId, true, 0L, 0);
    }
}
