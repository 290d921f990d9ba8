/*
 * Shows the after-class review for one lesson as up to two tabs, a video page and a note-image
 * page, and reports viewing progress to the presenter. launch puts the content id, lesson id and
 * lesson type in the intent, initData reads them back, and loadData asks the presenter for the
 * list, which comes back through setData. setData rebuilds the tabs from each result, creates the
 * pager adapter on first use and reports status 1. Selecting the note tab reports status 2 once
 * for each listener. Data is requested in initData and again on every onResume.
 */
package com.cyvozo.children.parents.am.modules.lesson.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.airclass.children.parents.am.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.LessonPagerAdapter;
import com.cyvozo.children.parents.aidl.api.bean.ClassAfterList;
import com.cyvozo.children.parents.am.constants.AppEventUtils;
import com.cyvozo.children.parents.am.contract2.ClassAfterListContract;
import com.cyvozo.children.parents.am.di.component.ClassAfterConsolidationComponentImpl;
import com.cyvozo.children.parents.am.di.module.ClassAfterConsolidationModule;
import com.cyvozo.children.parents.am.lesson.presenter.LessonDetailPresenterImpl;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.children.parents.am.widget.NoScrollViewPager;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity;
import com.cyvozo.lib_common.widgt.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

public class ClassAfterConsolidationActivity extends BaseMvpLceActivity<ViewGroup, ClassAfterList, ClassAfterListContract.ClassAfterListView, LessonDetailPresenterImpl> implements ClassAfterListContract.ClassAfterListView, CustomAdapt {

    /**
     * Intent extra keys written by launch and read back in initData. If the keys do not match,
     * initData falls back to 0 for each id.
     */
    private static final String CONTENT_ID_KEY = "contentId";
    private static final String LESSON_ID_KEY = "lessonId";
    private static final String LESSON_TYPE_KEY = "lessonType";
    private static final String VIDEO_IMAGE_STATUS_KEY = "videoImageStatus";
    @BindView(org.cocos2d.demo.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    private long contentId;
    private long lessonId;
    private int lessonType;
    private ClassAfterList classAfterList;
    LessonPagerAdapter pagerAdapter;
    /**
     * Parallel lists in which index i of pageTitles names the fragment at index i of
     * pageFragments. setData clears and refills these same lists and then notifies the existing
     * adapter instead of building a new one.
     */
    List<String> pageTitles = new ArrayList<>(2);
    List<Fragment> pageFragments = new ArrayList<>(2);
    /**
     * Both fragments are created once, on the first setData, and reused on reloads, so the tab
     * listener can find the note page by comparing references.
     */
    ClassAfterVideoFragment videoFragment;
    ClassAfterImageFragment imageFragment;

    /**
     * Analytics parameters holding the user id and lesson id. The map is filled in initData and
     * sent with every event, and getEventParams returns this same map.
     */
    private HashMap<String, String> eventParams = new HashMap<>();

    public static void launch(Activity activity, Long contentId, Long lessonId, Integer lessonType) {
        // Does nothing unless the activity and all three ids are non-null, so a caller with a
        // missing id gets no screen and no error.
        if (activity != null && contentId != null && lessonId != null && lessonType != null) {
            Bundle bundle = new Bundle();
            bundle.putLong(CONTENT_ID_KEY, contentId);
            bundle.putLong(LESSON_ID_KEY, lessonId);
            bundle.putInt(LESSON_TYPE_KEY, lessonType);
            Intent intent = new Intent(activity, ClassAfterConsolidationActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            activity.overridePendingTransition(com.cyvozo.children.parents.aidl.R.anim.next_enter,
                    com.cyvozo.children.parents.aidl.R.anim.next_exit);
        }

    }

    /**
     * Returns null until the first result has reached setData.
     */
    public ClassAfterList getClassAfterList() {
        return classAfterList;
    }

    public HashMap<String, String> getEventParams() {
        return eventParams;
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is fetched again and setData reports status 1 again
        // each time the screen comes back.
        loadData(false);

    }

    @Override
    public int attachLayoutRes() {
        return com.cyvozo.children.parents.aidl.R.layout.activity_class_after_consolidation;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListener() {
        toolbar.setNavigationOnClickListener(v -> {
            back2Pre();
        });
        tabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            // the note tab reports its status to the presenter only once
            boolean dataRequested = false;

            @Override
            public void onTabSelect(int position) {
                // The size check and the reference comparison are needed because the note tab does
                // not always sit at the same index. For example, with no video URL the notes are
                // at index 0, and with no images there is no note tab.
                if (position < pageFragments.size() && pageFragments.get(position) == imageFragment) {
                    AppEventUtils.Companion.onEventLog("class_after_consolidation", "study_note_click", eventParams);

                    if (null != videoFragment) {
                        // Switching to the notes stops the video page from starting on its own.
                        videoFragment.setAutoPlay(false);
                    }
                    // This flag belongs to the listener object, so status 2 is reported once for
                    // each listener, not once per selection.
                    if (!dataRequested) {
                        if (null != presenter) {
                            presenter.submitLessonStatus(lessonId, lessonType, 2, contentId);
                        }
                        dataRequested = true;
                    }
                    if (null != imageFragment) {
                        imageFragment.scrollTop();
                    }
                } else {
                    AppEventUtils.Companion.onEventLog("class_after_consolidation", "study_video_click", eventParams);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void initData() {
        // Missing extras default to 0, and those zeros are passed to the presenter unchanged.
        contentId = getIntent().getLongExtra(CONTENT_ID_KEY, 0L);
        lessonId = getIntent().getLongExtra(LESSON_ID_KEY, 0L);
        lessonType = getIntent().getIntExtra(LESSON_TYPE_KEY, 0);
        eventParams.put("user_id", String.valueOf(UserInfoHelper.getCurrentUser().getUserId()));
        eventParams.put("lesson_id", String.valueOf(lessonId));
        AppEventUtils.Companion.onEventLog("class_after_consolidation", "study_video_entrance", eventParams);
        loadData(false);

    }

    @Override
    public void initInjector() {
        ClassAfterConsolidationComponentImpl.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .classAfterConsolidationModule(new ClassAfterConsolidationModule())
                .build()
                .inject(this);
    }

    @Override
    public float getSizeInDp() {
        // For AutoSize scaling, the screen is treated as 375 dp measured along its height, because
        // isBaseOnWidth returns false.
        return 375f;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    /**
     * Rebuilds the tabs from the result. For example, a result with a video URL and no note images
     * gives a single video tab, and a result with both gives video at index 0 and notes at index
     * 1.
     */
    @Override
    public void setData(ClassAfterList classAfterList) {
        this.classAfterList = classAfterList;
        pageTitles.clear();
        pageFragments.clear();
        // Both fragments are created together, so imageFragment is never null once videoFragment
        // exists.
        if (videoFragment == null) {
            videoFragment = new ClassAfterVideoFragment();
            imageFragment = new ClassAfterImageFragment();
        }

        if (!TextUtils.isEmpty(classAfterList.getVideoUrl())) {
            pageTitles.add("视频总结");
            pageFragments.add(videoFragment);
        }
        if (null != classAfterList.getNoteImages() && classAfterList.getNoteImages().size() > 0) {
            pageTitles.add("巩固笔记");
            pageFragments.add(imageFragment);
        }
        // The first result builds the adapter and links the tab strip to the pager. Later results
        // only notify both views that the shared lists changed. An offscreen limit of 2 keeps both
        // pages alive.
        if (pagerAdapter == null) {
            pagerAdapter = new LessonPagerAdapter(getSupportFragmentManager(), pageFragments, pageTitles);
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setViewPager(viewPager);
        } else {
            pagerAdapter.notifyDataSetChanged();
            tabLayout.notifyDataSetChanged();
        }
        if (null != presenter) {
            // Status 1 is sent after every result, including the reloads triggered by onResume.
            presenter.submitLessonStatus(lessonId, lessonType, 1, contentId);
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // pullToRefresh is ignored, and every load makes the same presenter call using the ids
        // taken from the intent.
        presenter.loadClassAfterList(lessonId, lessonType, contentId);
    }

    @Override
    public void hideActionLoading() {
        super.hideActionLoading();
    }

    @Override
    public void initStatusBar() {
        // Makes the status bar transparent, lets content draw under it and switches it to light
        // mode.
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setTranslucentForView(this, 0, null);
        StatusBarUtils.setLightMode(this);
    }
}
