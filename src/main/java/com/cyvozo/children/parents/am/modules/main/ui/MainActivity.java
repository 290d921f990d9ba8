/*
 * Runs the app's main screen: a bottom tab bar of seven positions, each backed by a fragment that
 * is created on first selection and then shown or hidden inside one shared content container. Tab
 * clicks go to switchToTab, which hides every tagged fragment, records the new position in
 * currentTag and currentIndex, and adds or shows the matching fragment. The lesson position is
 * gated by a login check whose success comes back through call(), which commits the transaction
 * switchToTab left open. Startup triggers presenter loads, gray-release queries, skin refresh and
 * web child-service binding, while EventBus subscribers react to login, logout, mask and
 * tab-selection events.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.orhanobut.logger.Logger;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.toptechs.libaction.action.Action;
import com.toptechs.libaction.action.ActionDispatcher;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.aidl.api.bean.AdBean;
import com.cyvozo.children.parents.aidl.api.bean.AppThemeBean;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.children.parents.am.api.body.CoursewareLevelBody;
import com.cyvozo.children.parents.am.api.body.FindBatchGrayBody;
import com.cyvozo.children.parents.am.api.body.FindGrayBody;
import com.cyvozo.children.parents.am.api.body.FindGraymap;
import com.cyvozo.children.parents.am.login.action.LoginJudgeAction;
import com.cyvozo.children.parents.am.modules.main.contract.AppConfigContract;
import com.cyvozo.children.parents.am.home.presenter.AppConfigPresenter;
import com.cyvozo.children.parents.am.webpage.helper.WebChildServiceHelper;
import com.cyvozo.children.parents.am.di.component.MainComponent;
import com.cyvozo.children.parents.am.di.module.ProvidesModule2;
import com.cyvozo.children.parents.am.event.HomeClickMaskEvent;
import com.cyvozo.children.parents.am.event.HomeMaskEvent;
import com.cyvozo.children.parents.am.event.LoginStatusChangeEvent;
import com.cyvozo.children.parents.am.event.LoginSuccessEvent;
import com.cyvozo.children.parents.am.event.LogoutDateEvent;
import com.cyvozo.children.parents.am.event.LogoutEvent;
import com.cyvozo.children.parents.am.event.MainSelectTabEvent;
import com.cyvozo.children.parents.am.modules.accompany.preview.PreviewActivity;
import com.cyvozo.children.parents.am.modules.accompany.ui.AccompanyHostFragment;
import com.cyvozo.children.parents.am.modules.ailearning.home.InterestingFragment;
import com.cyvozo.children.parents.am.modules.lesson.ui.LessonTabFragment;
import com.cyvozo.children.parents.am.modules.my.ui.MyFragment;
import com.cyvozo.children.parents.am.modules.qrcode.activity.CaptureActivity;
import com.cyvozo.children.parents.am.modules.testlesson.container.TestLessonContainerFragment;
import com.cyvozo.children.parents.am.modules.testlesson.zmkid.ZmKidContainerFragment;
import com.cyvozo.children.parents.am.modules.user.ui.FirstEventHelper;
import com.cyvozo.children.parents.am.modules.video.course.util.AppUtils;
import com.cyvozo.children.parents.am.modules.video.whiteboard.util.ScreenUtils;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebCoursewareActivity;
import com.cyvozo.children.parents.am.service.ThemeResourceDownloader;
import com.cyvozo.children.parents.am.util.DeviceUtils;
import com.cyvozo.children.parents.am.util.PhoneNumberHelper;
import com.cyvozo.children.parents.am.util.PushHelper;
import com.cyvozo.children.parents.am.util.SkinResourceManager;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.children.parents.am.constants.AppEventUtils;
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper;
import com.cyvozo.children.parents.am.image.ImageLoader2;
import com.cyvozo.children.parents.am.widget.tabbar.TabBar;
import com.cyvozo.children.parents.am.widget.tabbar.TabItem;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.net.HeaderStore;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.AppInfoUtils;
import com.cyvozo.lib_common.util.DateUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.NetworkUtils2;
import com.cyvozo.lib_common.util.SpHelper;
import com.cyvozo.lib_common.widgt.StatusBarUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseMvpActivity<AppConfigContract.AppConfigView, AppConfigPresenter> implements AppConfigContract.AppConfigView, Action {

    @BindView(R.id.tb_main_tab)
    TabBar tbMainTab;
    @BindView(R.id.iv_bottom_tab_bg)
    ImageView ivBottomTabBg;
    @BindView(R.id.ti_home)
    TabItem mTabItemHome;
    @BindView(R.id.ti_cyvozo_kid)
    TabItem mTabItemZmKid;
    @BindView(R.id.ti_test_course)
    TabItem mTabItemTestCourse;
    @BindView(R.id.ti_interesting)
    TabItem mTabItemInteresting;
    @BindView(R.id.ti_accompany)
    TabItem mTabItemAccompany;
    @BindView(R.id.ti_lesson)
    TabItem mTabItemLesson;
    @BindView(R.id.ti_my)
    TabItem mTabItemMe;
    @BindView(R.id.viewH5VideoMask)
    View viewH5VideoMask;

    /**
     * Intent extra read in initViews; its value is passed to HomeFragment.newInstance the first
     * time the home tab is built.
     */
    public static final String KEY_HIDE_FREE_COURSE = "key_hide_free_course";

    /**
     * Position i of the tab bar maps to tag tabTags[i]; hideAllFragments looks fragments up by
     * these tags and currentTag holds one of them.
     */
    private String[] tabTags = {"home", "zmKid", "testCourse", "interesting", "accompany", "lesson", "my"};
    // 当前显示的是哪个tab
    private String currentTag;
    /**
     * 默认的tab的svga动画
     */
    private String[] tabIconSvgas = {"tab_icon_home.svga", "tab_icon_zm_kid.svga",
                                     "tab_icon_test_course.svga", "tab_icon_interesting.svga", "tab_icon_accompany.svga",
                                     "tab_icon_test_course.svga", "tab_icon_me.svga"};
    /**
     * Each fragment field stays null until its tab is first selected, then keeps the same instance
     * so later selections only show it.
     */
    private HomeFragment homeFragment;
    private TestLessonContainerFragment testLessonFragment;
    private AccompanyHostFragment accompanyFragment;
    private LessonTabFragment lessonFragment;
    private MyFragment myFragment;
    private ZmKidContainerFragment zmKidFragment;
    /**
     * Shared between switchToTab and call(): for position 5 it is begun and has its hides queued
     * but is not committed until call() runs.
     */
    private FragmentTransaction transaction;
    // 当前显示的是哪个Fragment
    private int currentIndex;
    // 最后记录点击过的tab位置
    private int lastTabIndex;

    /**
     * Stored by setStatusBarLight and read again in switchToTab case 4, so the light status bar
     * returns when the accompany tab is reselected.
     */
    public boolean statusBarLight;
    private boolean hideFreeCourse;

    /**
     * Starts at 0, so the first back press is always far outside the two-second window and only
     * shows the exit toast.
     */
    private long lastBackPressTime = 0;

    /**
     * Filled by the component built in initInjector.
     */
    @Inject
    HeaderStore requestHeaderHelper;

    private InterestingFragment interestingFragment;



    /**
     * Parallel to tabTags: the analytics event name for each tab position, e.g. position 3 logs
     * "Kids_LearningFun".
     */
    private String[]  tabEventNames = {
            "home",
            "cyvozo_kid",
            "test_course",
            "Kids_LearningFun",
            "accompany",
            "study",
            "my"};

    @Override
    public boolean isUseEventBus() {
        return true;
    }


    @Override
    public int attachLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    public void initStatusBar() {
        StatusBarUtils.setDarkMode(this);
        StatusBarUtils.setColor(this, 0, null);
    }

    @Override
    public void initViews() {
        // Logs the home entrance event before any view setup, carrying the first-event parameters.
        FullLinkHelper.onEventImmeWithMap("page_home_entrance", FirstEventHelper.INSTANCE.getEventParams());
        // Marked visible here and cleared in onDestroy.
        PushHelper.isAppVisible = true;
        hideFreeCourse = getIntent().getBooleanExtra(KEY_HIDE_FREE_COURSE, false);
        // The presenter receives the activity before initData asks it to load anything.
        mPresenter.initWithActivity(this);
    }

    @Override
    public void initData() {
        // Config, ad and push-tag loads are fired without waiting; their results return through
        // showAd, showNoAd and applyTheme.
        mPresenter.loadAppConfig();
        mPresenter.loadAd();
        mPresenter.loadPushTag();

        requestGrayConfigs();

        // The cached skin config is loaded first so refreshTabBarTheme draws with it; loadAppTheme
        // may later deliver a newer theme through applyTheme.
        SkinResourceManager.getInstance().loadSkinConfig();
        refreshTabBarTheme();
        mPresenter.loadAppTheme();

        // Opens a push target that was stored before this activity started.
        openPendingPushPage();

        WebChildServiceHelper.bindService(this, false);

        ZmChildParentsApplication.reportPageShow("page_home");
    }

    @Override
    public void initInjector() {
        // Builds the component from the application component and injects the @Inject fields such
        // as requestHeaderHelper.
        MainComponent.newBuilder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .providesModule2(new ProvidesModule2())
                .build()
                .inject(this);
    }

    /**
     * Exposes the activity's main-thread handler; anything posted to it is dropped in onDestroy.
     */
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void initListener() {
        // Every tab-bar selection is routed to switchToTab with the clicked position.
        tbMainTab.setOnTabItemSelectedListener(this::onTabItemClick);
        // A tap on the mask posts HomeClickMaskEvent first, then hides the mask itself.
        viewH5VideoMask.setOnClickListener(v -> {
            EventBusUtils.postEvent(new HomeClickMaskEvent());
            viewH5VideoMask.setVisibility(View.GONE);
        });
    }



    private void onTabItemClick(TabItem tabItem, final int position) {
        switchToTab(position);

    }

    /**
     * Created on construction with no looper argument, so it binds to the thread building the
     * activity.
     */
    Handler handler = new Handler();

    @Override
    public void showAd(AdBean adBean) {
        // Only warms the image cache when the ad has an image URL; nothing is shown from here.
        if (adBean != null && !TextUtils.isEmpty(adBean.getImage())) {
            Glide.with(this).load(adBean.getImage()).preload();
        }
    }



    private void openPendingPushPage() {
        // A non-null pendingPushParams means a push is waiting to be opened; checked both at
        // startup and on every new intent.
        if (PushHelper.pendingPushParams != null) {
            PushHelper.launchMainPage(this);
        }
    }

    /**
     * 刷新Tab
     */
    public void refreshTabBarTheme(){
        // The order must match tab positions 0 to 6, because getTabIconGroups and tabIconSvgas are
        // indexed with the same index.
        TabItem[] tabItems = {mTabItemHome, mTabItemZmKid, mTabItemTestCourse, mTabItemInteresting, mTabItemAccompany, mTabItemLesson, mTabItemMe};

        // With an active skin, each tab gets the skin's text colors, its inactive icon and its
        // selected animation; otherwise the default animations are passed through.
        if (SkinResourceManager.getInstance().isSkinActive()){
            String[] tabSvgas = new String[tabItems.length];
            int[] textColor = SkinResourceManager.getInstance().getTabTextColors();
            for (int index = 0; index < tabItems.length; index++){
                // Each icon group is a pair: element 0 is used as the inactive icon and element 1
                // as the selected one.
                String defaultIcon = SkinResourceManager.getInstance().getSkinIconPath(SkinResourceManager.getInstance().getTabIconGroups()[index][0]);
                String selectIcon = SkinResourceManager.getInstance().getSkinIconPath(SkinResourceManager.getInstance().getTabIconGroups()[index][1]);

                tabItems[index].setLoadTextColor(textColor);

                // The inactive icon changes only when its file exists on disk; otherwise the item
                // keeps the drawable it already had.
                if (!TextUtils.isEmpty(defaultIcon) && new File(defaultIcon).exists()){
                    if (SkinResourceManager.getInstance().isSvgaFile(defaultIcon)){
                        tabItems[index].setInactiveDrawablePath(defaultIcon);
                    }else {
                        tabItems[index].setInactiveDrawablePath(defaultIcon);
                    }
                    // Reapplies the item's current active state after its inactive drawable path
                    // has changed.
                    tabItems[index].setActive(tabItems[index].getActive());
                }

                // A missing or empty selected icon falls back to the default animation at the same
                // index, so tabSvgas never holds a null entry.
                if (!TextUtils.isEmpty(selectIcon) && new File(selectIcon).exists()){
                    tabSvgas[index] = selectIcon;
                }else {
                    tabSvgas[index] = tabIconSvgas[index];
                }
            }

            tbMainTab.setSvgas(tabSvgas);

            // An empty background path gives a plain white bar; otherwise the bar goes transparent
            // and the skin image is loaded into it.
            String bgTab = SkinResourceManager.getInstance().getSkinIconPath("bottomBackgroundTab");
            if (TextUtils.isEmpty(bgTab)){
                ivBottomTabBg.setBackgroundResource(R.color.white);
            }else {
                ivBottomTabBg.setBackgroundResource(R.color.transparent);
                ImageLoader2.loadDefault(this, bgTab, ivBottomTabBg);
            }
        }else {
            tbMainTab.setSvgas(tabIconSvgas);//透传默认的svga
            ivBottomTabBg.setImageDrawable(null);
        }

        // Every refresh ends with the home item selected, whichever tab was selected before.
        tbMainTab.setTabItemSelected(R.id.ti_home);
    }

    /**
     * Compares against currentTag, which is null until the first switch, so this returns false
     * before any tab has been shown.
     */
    public boolean isHomeTabSelected(){
        return tabTags[0].equals(currentTag);
    }

    /**
     * 根据付费状态切换底部tab，付费后首次展示tab使用指引
     */
    public void updateTabsForPayState(boolean isPaid) {

        // The visibility swap runs only while accompany is hidden, so repeated paid updates leave
        // the bar alone.
        if (isPaid) {
            if (mTabItemAccompany.getVisibility() != View.VISIBLE) {
                mTabItemTestCourse.setVisibility(View.GONE);
                mTabItemAccompany.setVisibility(View.VISIBLE);
                mTabItemLesson.setVisibility(View.VISIBLE);
            }

            // The flag is written before the guide is shown, so the guide appears at most once
            // while the preference lasts; 5f treats the bar as five equal slots.
            if (!SpHelper.getInstance().getBoolean("home_tab_pay_interesting_guide", false)) {
                SpHelper.getInstance().putBoolean("home_tab_pay_interesting_guide", true);
                showTabGuide(1, 5f, R.drawable.img_tab_guide_interesting_msg);
            }

        } else {
            // Unpaid users lose accompany and lesson; the test-course tab shows only while someone
            // is logged in.
            mTabItemAccompany.setVisibility(View.GONE);
            mTabItemLesson.setVisibility(View.GONE);
            if (UserInfoHelper.isLoggedIn()) {
                mTabItemTestCourse.setVisibility(View.VISIBLE);
            } else {
                mTabItemTestCourse.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 当前为第3个tab且需要高亮时使用高亮状态栏，否则使用默认样式
     */
    public void setStatusBarLight(boolean statusBarLight) {
        // Light mode is applied only when index 4 is current and light is requested. The flag is
        // stored either way, so switchToTab can use it later.
        if (currentIndex == 4 && statusBarLight) {
            StatusBarUtils.setLightMode(this);
        } else {
            StatusBarUtils.setDarkMode(this);
        }
        this.statusBarLight = statusBarLight;
    }

    private void switchToTab(int tabIndex) {
        // Any visible video mask is dropped before the fragment changes.
        hideH5VideoMask();

        // A fresh transaction replaces the stored one on each switch; every case commits it here
        // except position 5.
        transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragments(transaction);
        currentTag = tabTags[tabIndex];
        currentIndex = tabIndex;
        // Position 5 is never recorded, so lastTabIndex keeps the last non-lesson tab, which case
        // 5 passes to the login check as "position".
        if (currentIndex != 5) {
            lastTabIndex = currentIndex;
        }

        switch (tabIndex) {

            case 0:
                StatusBarUtils.setDarkMode(this);//状态栏设置
                if (homeFragment == null) {
                    // Added with its tag so hideAllFragments can find it on later switches.
                    homeFragment = HomeFragment.newInstance(hideFreeCourse);
                    transaction.add(R.id.fl_content, homeFragment, currentTag);
                } else {
                    transaction.show(homeFragment);
                }
                // Committed synchronously so the fragment is attached before onPageVisible and
                // showSignInGuideIfNeeded are called on it.
                transaction.commitNowAllowingStateLoss();
                homeFragment.onPageVisible();
                homeFragment.showSignInGuideIfNeeded();
                break;
            case 1:
                if (zmKidFragment == null) {
                    zmKidFragment = new ZmKidContainerFragment();
                    transaction.add(R.id.fl_content, zmKidFragment, currentTag);
                } else {
                    transaction.show(zmKidFragment);
                }
                transaction.commitNowAllowingStateLoss();
                break;
            case 2:
                if (testLessonFragment == null) {
                    testLessonFragment = new TestLessonContainerFragment();
                    transaction.add(R.id.fl_content, testLessonFragment, currentTag);
                } else {
                    transaction.show(testLessonFragment);
                }
                transaction.commitNowAllowingStateLoss();
                break;
            case 3:
                if (interestingFragment == null) {
                    interestingFragment = new InterestingFragment();
                    transaction.add(R.id.fl_content, interestingFragment, currentTag);
                } else {
                    transaction.show(interestingFragment);
                }
                transaction.commitNowAllowingStateLoss();
                break;
            case 4:
                // Light mode is set only when the stored flag asks for it; this case never
                // switches the status bar back to dark.
                if (statusBarLight) {
                    StatusBarUtils.setLightMode(this);//状态栏设置
                }
                if (accompanyFragment == null) {
                    accompanyFragment = new AccompanyHostFragment();
                    transaction.add(R.id.fl_content, accompanyFragment, currentTag);
                } else {
                    transaction.show(accompanyFragment);
                }
                transaction.commitNowAllowingStateLoss();
                break;

            // The hides are queued but not committed here; this activity is the action whose
            // call() runs once LoginJudgeAction passes. If the check does not pass, the
            // transaction is never committed and the previous fragment stays visible.
            case 5:

                Bundle callBundle = new Bundle();
                callBundle.putInt("position", lastTabIndex);
                callBundle.putString("target_page_to_login_page","study_login");
                ActionDispatcher.getInstance()
                        .addAction(this)
                        .addValid(new LoginJudgeAction(this, callBundle))
                        .doCall();
                break;
            case 6:
                StatusBarUtils.setDarkMode(this);//状态栏设置
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    transaction.add(R.id.fl_content, myFragment, currentTag);
                } else {
                    transaction.show(myFragment);
                }
                transaction.commitNowAllowingStateLoss();
                break;

        }
        // The "my" tab is logged through AppEventUtils; every other tab goes to AnalyticsUtils
        // with the first-event parameters.
        if ("my".equals(tabEventNames[tabIndex])) {
            AppEventUtils.Companion.onEventLog("my");
        } else {
            AnalyticsUtils.onEventWithParams(this, tabEventNames[tabIndex], FirstEventHelper.INSTANCE.getEventParams());
        }
    }

    // 判断登录后的操作
    @Override
    public void call() {

        // Only position 5 is handled; it commits the transaction that switchToTab began, so it
        // relies on switchToTab having run just before.
        switch (currentIndex) {
            // 在原来跳转处理
            case 5:
                StatusBarUtils.setDarkMode(this);//状态栏设置
                if (lessonFragment == null) {
                    // Added under currentTag, which switchToTab has already set to "lesson".
                    lessonFragment = new LessonTabFragment();
                    transaction.add(R.id.fl_content, lessonFragment, currentTag);
                } else {
                    transaction.show(lessonFragment);
                }
                transaction.commitNowAllowingStateLoss();
                break;
        }
    }

    private void hideAllFragments(FragmentTransaction transaction) {
        // Fragments never added return null from the lookup and are skipped; already hidden ones
        // are not hidden again.
        for (String tag : tabTags) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null && !fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
    }

    // 展示tab使用指引
    private void showTabGuide(int index, float size, int tabGuideMsg) {
        // index is the slot position and size the number of equal-width slots across the screen.
        // With a 1080 px screen and size 5, itemSize is 216, so index 1 centres the hole at x =
        // 216 + 108 = 324.
        int[] location = new int[2];
        mTabItemHome.getLocationOnScreen(location);

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.TRANSPARENT);

        int screenWidth = ScreenUtils.getScreenWidth(this);
        final int circleSize = ScreenUtils.dp2px(this, 50);
        final float itemSize = screenWidth / size;
        // The hole's vertical centre is the home item's top on screen plus the status bar height
        // plus 6 dp.
        final float circleCenterY = location[1] + ScreenUtils.getStatusBarHeight(this) + ScreenUtils.dp2px(this, 6);
        // 半透明遮罩，在目标tab处挖出一个透明圆
        ColorDrawable background = new ColorDrawable(0xB3000000) {
            @Override
            public void draw(Canvas canvas) {
                super.draw(canvas);

                // CLEAR mode erases a circle of radius half of 50 dp out of the mask just drawn,
                // leaving the target tab visible.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                canvas.drawCircle(((float) index) * itemSize + itemSize / 2, circleCenterY, circleSize * 0.5f, paint);
                paint.setXfermode(null);
            }
        };
        View view = View.inflate(this, R.layout.pop_home_tab_guide, null);
        ImageView ivMsg = view.findViewById(R.id.iv_msg);
        ivMsg.setImageResource(tabGuideMsg);
        // A software layer gives the view its own bitmap, so the CLEAR circle erases only the mask
        // drawn in this view.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        final ConstraintLayout clController = view.findViewById(R.id.cl_controller);
        // Measured unconstrained before layout so its natural width is known for centring.
        clController.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // Left padding centres the controller under the slot; with itemSize 216, index 1 and a 300
        // px measured width, padding is 216 + 108 - 150 = 174 px.
        int contentLeft = (int) (index * itemSize + itemSize / 2 - clController.getMeasuredWidth() / 2);
        clController.setPadding(contentLeft, 0, 0, 0);

        view.setBackground(background);

        // Posted so the controller's on-screen position is read after layout has placed it.
        clController.post(() -> adjustGuideLayout(clController, location, contentLeft));

        // A full-screen popup with clipping disabled can also cover the status bar area; being
        // focusable, it receives the touch that dismisses it.
        PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setClippingEnabled(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(view);

        // A tap anywhere on the overlay dismisses it and may chain to the next guide.
        view.setOnClickListener(view1 -> onGuideClick(popupWindow, index, view1));

        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }

    private void adjustGuideLayout(ConstraintLayout clController, int[] location, int contentLeft) {
        int[] viewLocation = new int[2];
        clController.getLocationOnScreen(viewLocation);
        // When the controller's bottom reaches the home item's top, 50 dp of bottom padding is
        // added so the message sits above the tab bar.
        if ((viewLocation[1] + clController.getMeasuredHeight()) >= location[1]) {
            clController.setPadding(contentLeft, 0, 0, ScreenUtils.dp2px(this, 50));
        }
    }

    private void onGuideClick(PopupWindow popupWindow, int index, View view1) {
        popupWindow.dismiss();
        // The guides chain 1 to 2 to 3: the step from 1 to 2 happens only once, through the
        // "home_tab_pay_guide" flag; 2 always leads to 3, and a tap on 3 only dismisses.
        if (index == 1) {
            AppEventUtils.Companion.onEvent("page_home_interesting", "LearningFun_lead_know");
            if (!SpHelper.getInstance().getBoolean("home_tab_pay_guide", false)) {
                SpHelper.getInstance().putBoolean("home_tab_pay_guide", true);
                showTabGuide(2, 5f, R.drawable.img_tab_guide_accompany_msg);
            }
        } else if (index == 2) {
            showTabGuide(3, 5f, R.drawable.img_tab_guide_review_msg);
        }
    }

    private void hideH5VideoMask() {
        // Null-checked because it is also called from switchToTab, which refreshTabBarTheme can
        // trigger early in setup.
        if (viewH5VideoMask != null) {
            viewH5VideoMask.setVisibility(View.GONE);
        }
    }


    @Override
    public void applyTheme(AppThemeBean themeBean) {
        // Only the first theme pack is downloaded; a null or empty list instead lets the skin
        // manager clear an expired skin.
        if (themeBean != null && themeBean.getThemePacks() != null && themeBean.getThemePacks().size() > 0) {
            AppThemeBean.ThemePacksBean themePacksBean = themeBean.getThemePacks().get(0);
            ThemeResourceDownloader.getInstance().downloadThemeResources(themePacksBean);
        } else {
            SkinResourceManager.getInstance().clearSkinIfExpired();
        }
    }

    @Override
    public void showNoAd() {
        // The first call only sets the flag; later calls schedule the home login check, provided
        // the home fragment already exists.
        boolean hasClickedSignInFromDesktop = SpHelper.getInstance().getBoolean("home_no_login_is_in_login", false);
        if (homeFragment != null && hasClickedSignInFromDesktop) {
            homeFragment.scheduleLoginCheck();
        }

        if (!hasClickedSignInFromDesktop) {
            SpHelper.getInstance().putBoolean("home_no_login_is_in_login", true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops all video players whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks the web child process each time the screen returns.
        checkWebChildService();
    }

    /**
     * 新老版本灰度
     */
    private void requestGrayConfigs() {
        // Skipped when logged out; loginSuccessEvent calls this again, so a user who logs in later
        // still gets the queries.
        if (!UserInfoHelper.isLoggedIn()) {
            return;
        }
        UserInfo userInfo = UserInfoHelper.getCurrentUser();
        // Crash reports are tagged with the user before any gray request is sent.
        setCrashlyticsUser(userInfo);
        CoursewareLevelBody coursewareLevelBody = new CoursewareLevelBody(DeviceUtils.getBrand(),
                DeviceUtils.getModel(), AppUtils.getRamMemory(this),
                ScreenUtils.getScreenHeight(this), ScreenUtils.getScreenWidth(this),
                NetworkUtils2.getNetworkType(this));
        mPresenter.loadCoursewareLevel(coursewareLevelBody);
        // One key map of platform, user id and app version name is shared by the single, mixed and
        // batch gray queries.
        FindGraymap findGraymap = new FindGraymap("Android", String.valueOf(userInfo.getUserId()), AppInfoUtils.getVersionName(this));
        // 单个查询灰度
        mPresenter.loadGray(new FindGrayBody("PLAN_HUNYIN", findGraymap));
        mPresenter.loadMixGray(new FindGrayBody("GRAY_X5_INFO_CONFIG", findGraymap));

        // 批量查询灰度
        String[] mBatchKeys = {"GRAY_CSW_LOAD", "GRAY_SOCKET_IP", "GRAY_MEDIA_ALI"};
        // The three batch keys are sent in one request.
        mPresenter.loadBatchGray(new FindBatchGrayBody(Arrays.asList(mBatchKeys), findGraymap));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccessEvent(LoginSuccessEvent event) {
        // After login, the device token is bound and both config and gray queries rerun for the
        // new user.
        if (event != null) {
            mPresenter.bindDeviceToken();
            mPresenter.loadAppConfig();
            requestGrayConfigs();
        }
    }

    /**
     * Delivered on a background thread, so the helper call does not run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void loginStatusChangeEvent(LoginStatusChangeEvent event) {
        if (event != null) {
            WebChildServiceHelper.loginStatusChange();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMaskEvent(HomeMaskEvent maskEvent) {
        // The event's mask flag alone decides whether the mask is shown or hidden.
        if (viewH5VideoMask != null) {
            viewH5VideoMask.setVisibility(maskEvent.getMask() ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutSuccessEvent(LogoutEvent event) {
        if (event != null) {

            // Checking transaction means this runs only after some tab switch; removing the lesson
            // fragment makes the next lesson selection build a new one.
            if (transaction != null && lessonFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(lessonFragment).commitNowAllowingStateLoss();
                lessonFragment = null;
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutDateEvent(LogoutDateEvent event) {
        if (event != null) {
            // The current tab is reselected only once the login check passes.
            ActionDispatcher.getInstance()
                    .addAction(() -> postCurrentTabEvent())
                    .addValid(new LoginJudgeAction(this))
                    .doCall();
        }
    }

    private void postCurrentTabEvent() {
        // Position 3 has no case, so nothing is reselected while the interesting tab is current.
        switch (currentIndex) {
            case 0:
                selectTab(new MainSelectTabEvent(MainSelectTabEvent.Tab.HOME));
                break;
            case 1:
                selectTab(new MainSelectTabEvent(MainSelectTabEvent.Tab.CYVOZO_KID));
                break;
            case 2:
                selectTab(new MainSelectTabEvent(MainSelectTabEvent.Tab.TEST_COURSE));
                break;
            case 4:
                selectTab(new MainSelectTabEvent(MainSelectTabEvent.Tab.ACCOMPANY));
                break;
            case 5:
                selectTab(new MainSelectTabEvent(MainSelectTabEvent.Tab.LESSON));
                break;
            case 6:
                selectTab(new MainSelectTabEvent(MainSelectTabEvent.Tab.MINE));
                break;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMainSelectTabEvent(MainSelectTabEvent event) {
        // The sticky event is removed after handling so it is not delivered again when the
        // activity registers later.
        selectTab(event);
        EventBus.getDefault().removeStickyEvent(event.getClass());
    }

    private void selectTab(MainSelectTabEvent event) {
        // An event without a tab leaves the current selection untouched; otherwise every selection
        // is cleared before the new item is selected.
        if (event.getTab() == null) {
            return;
        }
        tbMainTab.clearSelected();

        switch (event.getTab()) {
            case HOME:
                tbMainTab.setTabItemSelected(R.id.ti_home);
                break;
            case TEST_COURSE:
                tbMainTab.setTabItemSelected(R.id.ti_test_course);
                break;
            case ACCOMPANY:
                tbMainTab.setTabItemSelected(R.id.ti_accompany);
                break;
            case LESSON:
                tbMainTab.setTabItemSelected(R.id.ti_lesson);
                break;
            case MINE:
                tbMainTab.setTabItemSelected(R.id.ti_my);
                break;
            case CYVOZO_KID:
                tbMainTab.setTabItemSelected(R.id.ti_cyvozo_kid);
                break;
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Each new intent rechecks for a pending push page.
        Logger.d( "MainActivity & onNewIntent");
        openPendingPushPage();
    }

    @Override
    protected void onDestroy() {
        // Service unbinding, handler cleanup and the visibility flag reset all happen before the
        // base class tears down.
        WebChildServiceHelper.unBindService(this);
        handler.removeCallbacksAndMessages(null);
        PushHelper.isAppVisible = false;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here and never reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleBackExit() {
        // A back press handled by the video player stops here and does not count toward exit.
        if (Jzvd.backPress()) {
            return;
        }
        // Exit needs two presses within 2000 ms: a press at 10000 shows the toast, one at 11500
        // (1500 ms later) exits, but one at 12500 (2500 ms later) shows the toast again and resets
        // the timer.
        if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
            toast("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            back2Pre();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 0 with an OK result opens the scanned URL.
            switch (requestCode) {
                case 0:
                    if (data != null) {
                        String scanUrl = data.getStringExtra("qr_scan_result");
                        openScannedUrl(scanUrl);
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == CaptureActivity.COURSEWARE_REQUEST_CODE) {
            if (data != null) {
                String url = data.getStringExtra("qr_scan_result");
                PreviewActivity.Companion.start(this, url);
            }
        }
    }

    private void openScannedUrl(String scanUrl) {
        // The analytics payload holds the user key, the current time formatted in GMT+8 and the
        // scanned URL, sent before the courseware page opens.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", UserInfoHelper.getUserKey());
        hashMap.put("time", DateUtils.formatWithGmt8(System.currentTimeMillis(), DateUtils.dotDateTimeDoubleSpaceFormat));
        hashMap.put("url", scanUrl);
        AnalyticsUtils.onEventWithParams(MainActivity.this, "enter_simclassroom", hashMap);
        Bundle bundle = new Bundle();
        bundle.putString("linkTitle", "preview");
        bundle.putString("linkUrl", scanUrl);
        go2Next(WebCoursewareActivity.class, NavigationMode.CAN_BACK.setBundle(bundle));
    }

    private void checkWebChildService() {
        // Does nothing while the activity is finishing, so a dying screen does not rebind.
        if (isFinishing()) {
            return;
        }
        // 子进程服务是否存活
        if (WebChildServiceHelper.childServiceIsRunning()) {
            // A running child process is handed to the helper's kill check; a stopped one is bound
            // again.
            WebChildServiceHelper.canKillSubProcess(this);
        } else {
            WebChildServiceHelper.bindService(this, false);
        }
    }

    private void setCrashlyticsUser(UserInfo userInfo) {
        // The channel type and the numeric user id are attached to crash reports.
        FirebaseCrashlytics.getInstance().setCustomKey("channel_type",
                PhoneNumberHelper.getChannelType(this));
        FirebaseCrashlytics.getInstance().setUserId(String.valueOf(userInfo.getUserId()));
    }
}
