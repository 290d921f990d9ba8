/*
 * Drives the home tab: loadData asks the presenter for a HomeDetailBean, and setData spreads it
 * over a header view placed in the grid list, the toolbar and the bottom bars. initViews creates
 * headerViewHolder and the section adapters, and initListener, setData and the update methods all
 * write through them, so they assume initViews has run. The static userState, set in setData,
 * picks the recent-lesson layout, shapes click analytics and gates the delayed login prompt.
 * Actions that need an account go through runWithLogin or runAfterLogin, which queue them on
 * ActionDispatcher behind a login check, and several paths reload the page afterwards.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.toptechs.libaction.action.Action;
import com.toptechs.libaction.action.ActionDispatcher;
import com.toptechs.libaction.action.Valid;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.HomeAiClassAdapater;
import com.cyvozo.children.parents.am.adapter.HomeGroupOnListAdapter;
import com.cyvozo.children.parents.am.adapter.HomeLatelyCourseAdapter;
import com.cyvozo.children.parents.am.adapter.HomeParentClassPagerAdapter;
import com.cyvozo.children.parents.am.adapter.HomeTopButtonAdapter;
import com.cyvozo.children.parents.am.adapter.HomeVideoSquareListAdapter;
import com.cyvozo.children.parents.am.adapter.VideoShowAdapter;
import com.cyvozo.children.parents.aidl.adapter.item.HorizontalGridItemDecoration;
import com.cyvozo.children.parents.aidl.api.bean.AdResult;
import com.cyvozo.children.parents.aidl.api.bean.HomeButtonBean;
import com.cyvozo.children.parents.aidl.api.bean.HomeDetailBean;
import com.cyvozo.children.parents.aidl.api.bean.HomeGroupOnCenterItem;
import com.cyvozo.children.parents.aidl.api.bean.HomeParentClassItem;
import com.cyvozo.children.parents.aidl.api.bean.LessonBean;
import com.cyvozo.children.parents.aidl.api.bean.MessageDetailBean;
import com.cyvozo.children.parents.aidl.api.bean.ParentClassItem;
import com.cyvozo.children.parents.aidl.api.bean.SignBean;
import com.cyvozo.children.parents.am.di.component.HomeComponentImpl;
import com.cyvozo.children.parents.am.di.module.HomeAdapterModule;
import com.cyvozo.children.parents.am.event.HomeRefreshEvent;
import com.cyvozo.children.parents.am.modules.accompany.ui.adapter.FreeReceiveAdapter;
import com.cyvozo.children.parents.am.modules.accompany.ui.adapter.TopicDiaryItemDecoration;
import com.cyvozo.children.parents.am.modules.activities.activitystage.ActivityStageActivity;
import com.cyvozo.children.parents.am.modules.aiclass.ui.BaseJoinFragment;
import com.cyvozo.children.parents.am.modules.ailearning.free.FreeAiLessonActivity;
import com.cyvozo.children.parents.am.modules.autodetect.fragment.AdResultDialog;
import com.cyvozo.children.parents.am.modules.coursetable.ui.CourseTableListActivity;
import com.cyvozo.children.parents.am.login.action.LoginJudgeAction;
import com.cyvozo.children.parents.am.modules.main.contract.MessageContract;
import com.cyvozo.children.parents.am.home.presenter.HomePresenter;
import com.cyvozo.children.parents.am.modules.main.ui.dialog.FreeCourseDialog;
import com.cyvozo.children.parents.am.modules.parentclass.check.ParentTestCheckFragment;
import com.cyvozo.children.parents.am.modules.parentclass.detail.request.ParentClassDetailRequestFragment;
import com.cyvozo.children.parents.am.modules.parentclass.list.ParentClassListActivity;
import com.cyvozo.children.parents.am.modules.parentclass.test.ParentTestDetailActivity;
import com.cyvozo.children.parents.am.modules.testlesson.joinclass.JoinClassFragment;
import com.cyvozo.children.parents.am.modules.user.ui.CompleteUserInfoActivity;
import com.cyvozo.children.parents.am.modules.user.ui.FirstEventHelper;
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.EnergyFruitBean;
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.EnergyFruitFragment;
import com.cyvozo.children.parents.am.modules.videosquare.list.PosterShareFragment;
import com.cyvozo.children.parents.am.modules.videosquare.list.VideoSquareListActivity;
import com.cyvozo.children.parents.am.modules.videosquare.list.VideoSquareShotStatusActivity;
import com.cyvozo.children.parents.am.modules.videosquare.listplayer.router.ShortVideoRouterFragment;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.util.DeepLinkRouter;
import com.cyvozo.children.parents.am.util.MessageHelper;
import com.cyvozo.children.parents.am.util.ProcessUtil;
import com.cyvozo.children.parents.am.util.RecyclerViewHelper;
import com.cyvozo.children.parents.am.util.SkinResourceManager;
import com.cyvozo.children.parents.am.util.SvgImageLoader;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.children.parents.am.constants.AppEventUtils;
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper;
import com.cyvozo.children.parents.am.image.ImageLoader2;
import com.cyvozo.children.parents.am.widget.banner.AutoFitViewPager;
import com.cyvozo.children.parents.am.widget.banner.BannerImageLoader;
import com.cyvozo.children.parents.am.widget.banner.GalleryBanner;
import com.cyvozo.children.parents.am.widget.dialog.ActivityDialog;
import com.cyvozo.children.parents.am.widget.dialog.SignDialog;
import com.cyvozo.children.parents.am.widget.indicator.HomeIndicator;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.children.parents.am.widget.toast.CustomTipView;
import com.cyvozo.children.parents.am.widget.view.AppVRecyclerView;
import com.cyvozo.children.parents.am.widget.view.FullScreenPopupWindow;
import com.cyvozo.lib_common.base.BaseApplication;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragment;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.DensityUtils;
import com.cyvozo.lib_common.util.SchedulersHelper;
import com.cyvozo.lib_common.util.SpHelper;
import com.cyvozo.lib_common.util.StringUtils2;
import com.cyvozo.lib_common.widgt.CustomDialog;

import io.reactivex.Observable;

import kotlin.Unit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文件描述：主页Fragment
 */
public class HomeFragment extends BaseMvpLceFragment<ConstraintLayout, HomeDetailBean, MessageContract.MessageView, HomePresenter> implements MessageContract.MessageView {

    /**
     * userState only ever holds one of these three values. setData picks PAID or UNPAID only
     * for a logged-in user; a logged-out user is GUEST whatever isPaid says.
     */
    public static final int STATE_GUEST = 0;
    public static final int STATE_UNPAID = 1;
    public static final int STATE_PAID = 2;

    /**
     * This is static, so every HomeFragment instance shares it. It keeps its last value until the
     * next setData and stays STATE_GUEST before the first load. scheduleLoginCheck,
     * updateLatelyCourses and onViewClicked all read it.
     */
    public static int userState = STATE_GUEST;


    /**
     * Toolbar background that updateToolbarAlpha switches between white and transparent as the
     * list scrolls.
     */
    @BindView(org.cocos2d.demo.R.id.toolbar)
    ConstraintLayout toolbarConstraintLayout;
    @BindView(R.id.toolbar_right_layout)
    ConstraintLayout toolbarRightLayout;
    @BindView(R.id.userSign)
    ImageView userSign;
    @BindView(R.id.userMessage)
    ImageView userMessage;
    @BindView(R.id.userMessageCount)
    TextView userMessageCount;
    /**
     * Pull-to-refresh starts disabled in initViews and is enabled again only in showContent and
     * showError, so the user cannot refresh over the first load.
     */
    @BindView(R.id.refreshLayout)
    CommonRefreshLayout refreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * AI lesson bar. updateAiLessonBar leaves it untouched while the test-report float bar is
     * visible, so it can keep its visibility from an earlier load.
     */
    @BindView(R.id.bar_bottom_ai_lesson)
    ConstraintLayout mBottomBarAiLesson;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    /**
     * Test-report float bar. updateFloatBanner shows it only when the tips string is non-empty,
     * and hideLoading hides it.
     */
    @BindView(R.id.cl_bottom_float)
    ConstraintLayout mBottomFloatLayout;
    @BindView(R.id.iv_top_skin_bg)
    ImageView mIvTopSkinBg;
    /**
     * Floating animated button. While it is visible, scroll state changes slide it out and back
     * in, and while it is gone no animation runs.
     */
    @BindView(R.id.takeCourseFreeSmall)
    SVGAImageView bottomSVGA;

    /**
     * Taken from the host activity in onAttach, and null when that activity has no view with this
     * id. Every use checks for null.
     */
    CustomTipView tipView;

    /**
     * Adapter of the main grid. It holds the header and footer views, and setData gives it an
     * empty item list on every load.
     */
    @Inject
    VideoShowAdapter videoShowAdapter;


    /**
     * Created in initLatelyCourse. updateLatelyCourses refills latelyLessons and then notifies
     * this adapter.
     */
    HomeLatelyCourseAdapter latelyCourseAdapter;
    /**
     * Built over parentClasses in initParentClassPager. updateParentClasses and
     * onParentClassSelected notify it after changes.
     */
    HomeParentClassPagerAdapter parentClassPagerAdapter;
    /**
     * Replaced by a new instance on every updateAiClass call, together with both of its click
     * listeners.
     */
    HomeAiClassAdapater aiClassAdapter;
    HomeGroupOnListAdapter groupOnAdapter;

    /**
     * onDestroy dismisses each of these dialogs when it is set. firstDialog and secondDialog are
     * dismissed only while they are showing.
     */
    CustomDialog mainDialog;
    CustomDialog firstDialog;
    CustomDialog secondaryDialog;
    CustomDialog secondDialog;
    SignDialog signDialog;

    /**
     * Views of the list header, built once in initViews. Almost every update and click method
     * below reads or writes through it.
     */
    HeaderViewHolder headerViewHolder;
    boolean firstLoad = true;
    boolean dataReady = true;

    /**
     * True when the floating button was last slid in, false when slid out. animateBottomSvga flips
     * it once per animation it starts.
     */
    boolean bottomBarVisible = true;
    private com.tbruyelle.rxpermissions2.RxPermissions permissionRequester;

    @Inject
    HomeTopButtonAdapter topButtonAdapter;

    @Inject
    HomeVideoSquareListAdapter videoSquareAdapter;
    /**
     * 20dp converted to pixels in initViews. It is the scroll distance at which the toolbar turns
     * opaque.
     */
    private int scrollThreshold;

    /**
     * 是否已经报名
     */
    private boolean isAppointed;
    /**
     * 是否已经付费
     */
    private boolean isPaid;

    /**
     * setData overwrites this only when the response has index URLs, so a response without them
     * keeps the previous URL.
     */
    private String aiLessonUrl;
    /**
     * Written in updateGroupOn under the same rule, so an older URL can stay after a response
     * without index URLs. Both the more link and the top buttons read it.
     */
    private String grouponUrl;
    //是否隐藏免费课程领取框
    private boolean hideFreeCourse;

    /**
     * Created on the first share and added to the child fragment manager. Later shares reuse it
     * through loadData with the new topic id.
     */
    private PosterShareFragment posterShareFragment;

    /**
     * Cleared and refilled by setData on each load, one image URL per banner in server order.
     */
    List<String> indexBannerUrls = new ArrayList<>();
    /**
     * Handed to HomeLatelyCourseAdapter in initLatelyCourse. updateLatelyCourses clears and
     * refills this same list instead of assigning a new one, then notifies the adapter.
     */
    List<LessonBean> latelyLessons = new ArrayList<>();
    /**
     * Refilled in place by updateParentClasses. The page listener and the more link read it by the
     * pager's page index.
     */
    List<HomeParentClassItem> parentClasses = new ArrayList<>();
    /**
     * Refilled in place by updateGroupOn. onGroupOnItemClick checks the position against its size
     * before reading it.
     */
    List<HomeGroupOnCenterItem> groupOnItems = new ArrayList<>();
    /**
     * Rebuilt with three entries by every updateTopButtons call.
     */
    List<HomeButtonBean> topButtons = new ArrayList<>();

    /**
     * The flag is read back in initViews. When it is true, maybeShowFreeCourseDialog returns at
     * once and the daily free course dialog never appears.
     */
    public static HomeFragment newInstance(boolean hideFreeCourse) {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_hide_free_course", hideFreeCourse);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_home;
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The pixel format is set on the whole host window, not only on this fragment, and before
        // the base class builds the view.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Activity attachedActivity) {
        super.onAttach(attachedActivity);
        // The tip view is part of the activity layout, so it is looked up there. When it is
        // missing, no listener is set and tipView stays null.
        CustomTipView view = attachedActivity.findViewById(R.id.testlesson_tipView);
        tipView = view;
        if (view == null) {
            return;
        }
        view.setOnTipViewClickListener(new CustomTipView.OnTipViewClickListener() {
            @Override
            public void onRightIconClick(CustomTipView v, ImageView rightIcon) {
                v.setStatus(CustomTipView.Status.NONE);
                tipDismissed = true;
            }

            @Override
            public void onTipClick(CustomTipView v) {
                switch (v.getStatus()) {
                    // LOGIN opens the free course screen. The four study states switch the main
                    // tab bar to the test course tab, which casts the host to MainActivity. Other
                    // states only clear the tip.
                    case LOGIN:
                        go2Next(FreeCourseActivity.class);
                        break;
                    case PRESTUDY:
                    case REVIEW:
                    case REPORT:
                    case PRACTICE:
                        ((MainActivity) attachedActivity).tbMainTab.setTabItemSelected(R.id.ti_test_course);
                        break;
                    default:
                        break;
                }
                // Any tip click clears the status afterwards, whatever it was.
                v.setStatus(CustomTipView.Status.NONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initViews() {
        // Without arguments, for example when the fragment was not made through newInstance,
        // hideFreeCourse stays false.
        if (getArguments() != null) {
            hideFreeCourse = getArguments().getBoolean("key_hide_free_course");
        }

        // Both values are in pixels. On a 3x screen scrollThreshold is 60 and toolbarMaxHeight is
        // 192.
        scrollThreshold = DensityUtils.dpToPx(20.0F);
        toolbarMaxHeight = DensityUtils.dpToPx(64.0F);

        // The main list is a 2-column grid. Its own data is set to an empty list in setData,
        // so the page content lives in the header and footer views.
        RecyclerViewHelper.setGridLayoutWithScroll(context, mRecyclerView, false, videoShowAdapter, 2);
        View header = LayoutInflater.from(context).inflate(R.layout.layout_home_header, null);
        videoShowAdapter.addHeaderView(header);
        View footer = LayoutInflater.from(context).inflate(R.layout.layout_home_footer, null);
        videoShowAdapter.addFooterView(footer);
        videoShowAdapter.setEnableLoadMore(false);

        // The header must be inflated and added before this holder binds it, and every section
        // init below reads the holder, so this order has to stay.
        headerViewHolder = new HeaderViewHolder(header);

        initTopBanner(headerViewHolder.topBanner, scrollThreshold, scrollThreshold);
        initLatelyCourse(headerViewHolder.viewpagerlatelyCourse);

        initVideoSquare(headerViewHolder);
        initParentClassPager(headerViewHolder);
        initGroupOnList(headerViewHolder);
        // This first run uses the skin icons available at start. setData calls it again on
        // every load.
        updateTopButtons();

        // Both gestures start off. showContent and showError turn refresh on once the first load
        // has ended, and load-more stays off.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        applyHomeSkin();

        // Must come after the holder exists. updateUnpaidBar later feeds newbie banners into the
        // adapter created here.
        initNewUserPager();

    }

    private void initTextMetrics() {
        userNameTextSize = getResources().getDimension(R.dimen.home_user_name_size_end);
        textPaint = new Paint();
        textPaint.setTextSize(userNameTextSize);
    }


    @Override
    public void initData() {
        initTextMetrics();
        loadData(false);
    }

    @Override
    public void initInjector() {
        // Fills the @Inject adapters (videoShowAdapter, topButtonAdapter, videoSquareAdapter).
        // initViews and initListener use them, so injection has to happen first.
        HomeComponentImpl.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .homeAdapterModule(new HomeAdapterModule())
                .build()
                .inject(this);
    }

    @Override
    public void initListener() {
        // A pull calls onRefresh, which reloads with pullToRefresh true and resets the toolbar
        // scroll count.
        refreshLayout.setOnRefreshListener(this::onRefresh);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Slide animations are skipped while the floating button is hidden, so
                // bottomBarVisible does not change then.
                if (bottomSVGA != null && bottomSVGA.getVisibility() == View.VISIBLE) {
                    onBottomBarScroll(newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // scrollY adds up every dy since the last refresh. With a 60px threshold, a total
                // of 30px gives 0.5, which updateToolbarAlpha still treats as transparent, and
                // 60px or more gives 1.
                scrollY += dy;
                updateToolbarAlpha(scrollY >= scrollThreshold ? 1f : (float) scrollY / scrollThreshold);
            }
        });

        headerViewHolder.topBanner.setOnBannerListener(this::onTopBannerClick);

        headerViewHolder.latestCourseLayout.setOnClickListener(this::onLessonPreviewClick);

        topButtonAdapter.setOnItemClickListener(this::onTopButtonClick);

    }

    /**
     * Idle slides the button in only if it is hidden, and dragging or settling slides it out only
     * if it is shown, so repeated scroll events do not restart the same animation. Other states
     * are ignored.
     */
    private void onBottomBarScroll(int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                if (!bottomBarVisible) {
                    animateBottomSvga(R.anim.bottom_slide_in);
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
            case RecyclerView.SCROLL_STATE_SETTLING:
                if (bottomBarVisible) {
                    animateBottomSvga(R.anim.bottom_slide_out);
                }
                break;
        }
    }

    private void animateBottomSvga(int animId) {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), animId);
        // Fill-after keeps the view where the animation ends. Without it the button would jump
        // back after sliding out.
        animation.setFillAfter(true);
        bottomSVGA.startAnimation(animation);
        bottomBarVisible = !bottomBarVisible;
    }

    /**
     * 点击banner事件
     */
    private void onTopBannerClick(int position) {
        // Only the banner index is passed on. What opens is decided by the presenter.
        presenter.onTabSelected(position);
    }


    /**
     * Applies one load result across the page. getUserInfo is used without a null check, so each
     * response must carry user info.
     */
    @Override
    public void setData(HomeDetailBean homeDetailBean) {
        isLogged = homeDetailBean.getUserInfo().isLogged();
        isAppointed = homeDetailBean.getUserInfo().isAppointed();
        isPaid = homeDetailBean.getUserInfo().isPaid();
        ArrayList<HomeDetailBean.ShowVideosBean> list = new ArrayList<>();
        videoShowAdapter.setNewData(list);

        updateLessonTypeFlag(homeDetailBean.getRecentLessons());
        FirstEventHelper.INSTANCE.refreshPaidStatus(isPaid);

        // The URL list is rebuilt from scratch, and the indicator count is taken from the same
        // list, so dots and pages stay equal.
        indexBannerUrls.clear();
        for (HomeDetailBean.IndexBannersBean indexBannersBean : homeDetailBean.getIndexBanners()) {
            indexBannerUrls.add(indexBannersBean.getImage());
        }
        headerViewHolder.topBanner.update(indexBannerUrls);

        headerViewHolder.hiTopBanner.setSize(indexBannerUrls.size());

        // The top button row is for paid users only. The signed-in flag is pushed to its adapter
        // only while the row is visible.
        headerViewHolder.mTopButtonRecyclerView.setVisibility(homeDetailBean.getUserInfo().isPaid() ? View.VISIBLE : View.GONE);
        if(headerViewHolder.mTopButtonRecyclerView.getVisibility() == View.VISIBLE) {
            topButtonAdapter.setSignedIn(homeDetailBean.getUserInfo().isSignedIn());
            //每日打卡是否签到
            topButtonAdapter.notifyDataSetChanged();
        }

        // Without index URLs in this response, aiLessonUrl keeps its earlier value for the AI
        // section and the AI bar below.
        if (homeDetailBean.getIndexUrl() != null) {
            aiLessonUrl = homeDetailBean.getIndexUrl().getAiLessonUrl();
        }

        updateAiClass(homeDetailBean.getAiLessonProducts(), aiLessonUrl);
        updateVideoSquare(homeDetailBean);
        updateGroupOn(homeDetailBean);
        // Rebuilt on every load so that skin icons that became available since initViews are
        // picked up.
        updateTopButtons();

        if (activity != null && activity instanceof MainActivity) {
            ((MainActivity) activity).updateTabsForPayState(homeDetailBean.getUserInfo().isPaid());
        }

        // userState must be set before updateLatelyCourses below, because that method reads the
        // static field and not the bean.
        if (homeDetailBean.getUserInfo().isLogged()) {
            userState = homeDetailBean.getUserInfo().isPaid() ? STATE_PAID : STATE_UNPAID;
        } else {
            userState = STATE_GUEST;
        }
        dataReady = true;

        updateLatelyCourses(homeDetailBean);
        updateParentClasses(homeDetailBean);

        // The dialog and the floating button are skipped when there is no host or it is finishing.
        // bottomSVGA then keeps what updateLatelyCourses set.
        if (activity != null && !activity.isFinishing()) {
            maybeShowFreeCourseDialog(homeDetailBean);
            updateFloatButton(homeDetailBean);
        }

        // The toolbar sign icon is shown only to unpaid users, while the top button row above is
        // shown only to paid users.
        userSign.setVisibility(!isPaid ? View.VISIBLE : View.GONE);
        showSignInGuideIfNeeded();
        // updateFloatBanner must come before updateAiLessonBar, which returns early while the
        // float bar is visible.
        updateFloatBanner(homeDetailBean.getTestReportTips());
        updateAiLessonBar(aiLessonUrl);
        updateUnpaidBar(homeDetailBean);
    }

    /**
     * Reports 1 as soon as one recent lesson has type 1, and 0 otherwise. An empty list gives 0.
     */
    private void updateLessonTypeFlag(List<LessonBean> recentLessons) {
        for (LessonBean lessonBean : recentLessons) {
            if (lessonBean.getLessonType() == 1) {
                FirstEventHelper.INSTANCE.refreshTestLessonStatus(1);
                return;
            }
        }
        FirstEventHelper.INSTANCE.refreshTestLessonStatus(0);
    }

    /**
     * A null or empty list hides the title, the more link and the list together. The adapter and
     * both listeners are rebuilt on every call, each capturing this call's lessons and URL.
     */
    private void updateAiClass(List<HomeDetailBean.AiLessonProduct> aiLessons, String moreUrl) {
        int visibility = (aiLessons == null || aiLessons.size() == 0) ? View.GONE : View.VISIBLE;
        headerViewHolder.recyclerAiClass.setVisibility(visibility);
        headerViewHolder.tvAiCourseTitle.setVisibility(visibility);
        headerViewHolder.tvAiCourseMore.setVisibility(visibility);
        aiClassAdapter = new HomeAiClassAdapater();
        RecyclerViewHelper.setLinearLayout(getActivity(), headerViewHolder.recyclerAiClass, aiClassAdapter);
        aiClassAdapter.setNewData(aiLessons);
        headerViewHolder.tvAiCourseMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullLinkHelper.onEventImmeWithMap("home_aiclass_more", FirstEventHelper.INSTANCE.getEventParams());
                navigate(moreUrl, "", null);
            }
        });
        aiClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FullLinkHelper.onEventImmeWithMap("home_aiclass_click", FirstEventHelper.INSTANCE.getEventParams());
                // The position indexes the list captured for this call, which is the list given to
                // this adapter.
                navigate(aiLessons.get(position).getLink(), "", null);
            }
        });
    }

    /**
     * Guests and unpaid users see only AI lessons and lessons with a non-empty UID. For example,
     * three lessons where one is AI, one has a UID and one has neither give two pages. With at
     * least one page the lesson pager replaces the new-user pager and the free-course text. With
     * none, the layout stays hidden and those two are shown. Paid users get every recent lesson,
     * and the layout is hidden only when there are none.
     */
    private void updateLatelyCourses(HomeDetailBean homeDetailBean) {
        List<LessonBean> list = new ArrayList<>();
        int state = userState;
        if (state == STATE_GUEST || state == STATE_UNPAID) {
            headerViewHolder.latestCourseLayout.setVisibility(View.GONE);
            for (LessonBean lessonBean : homeDetailBean.getRecentLessons()) {
                // Each lesson carries the paid flag before the adapter draws it.
                lessonBean.setPaid(homeDetailBean.getUserInfo().isPaid());
                if (lessonBean.isAiLesson()) {
                    list.add(lessonBean);
                    continue;
                }
                if (!StringUtils2.isEmpty(lessonBean.getLessonUID())) {
                    list.add(lessonBean);
                }
            }
            if (list.size() > 0) {
                headerViewHolder.viewPager2NewUser.setVisibility(View.GONE);
                headerViewHolder.tvFreeCourse.setVisibility(View.GONE);
                headerViewHolder.latestCourseLayout.setVisibility(View.VISIBLE);
            } else {
                headerViewHolder.viewPager2NewUser.setVisibility(View.VISIBLE);
                headerViewHolder.tvFreeCourse.setVisibility(View.VISIBLE);
            }
        } else if (state == STATE_PAID) {
            if (homeDetailBean.getRecentLessons().size() > 0) {
                for (LessonBean lessonBean : homeDetailBean.getRecentLessons()) {
                    lessonBean.setPaid(homeDetailBean.getUserInfo().isPaid());
                    list.add(lessonBean);
                }
                headerViewHolder.latestCourseLayout.setVisibility(View.VISIBLE);
            } else {
                headerViewHolder.latestCourseLayout.setVisibility(View.GONE);
            }
            headerViewHolder.viewPager2NewUser.setVisibility(View.GONE);
            headerViewHolder.tvFreeCourse.setVisibility(View.GONE);
            // Paid users always get the bar here. updateFloatButton runs later in setData and
            // may hide it again.
            bottomSVGA.setVisibility(View.VISIBLE);
        }
        // The list is refilled in place so that the adapter built in initLatelyCourse sees the new
        // lessons.
        latelyLessons.clear();
        latelyLessons.addAll(list);
        latelyCourseAdapter.notifyDataSetChanged();
        // The indicator gets one dot per page, so zero lessons leave zero dots.
        headerViewHolder.hiLatelyCourse.setSize(latelyLessons.size());
    }

    /**
     * Skin icon paths may be empty. For the middle button an empty skin icon falls back to a
     * bundled SVGA asset name. The button count is passed to the grid setup, so adding or removing
     * an entry changes the grid.
     */
    private void updateTopButtons() {
        String timetableIcon = SkinResourceManager.getInstance().getSkinIconPath("icon_home_timetable");
        String compassIcon = SkinResourceManager.getInstance().getSkinIconPath("icon_home_compass");
        String aiCourseIcon = SkinResourceManager.getInstance().getSkinIconPath("icon_home_ai_course");
        String signInIcon = TextUtils.isEmpty(aiCourseIcon) ? "day_sign_in_guide.svga" : aiCourseIcon;
        topButtons.clear();
        // The order of this list is what onTopButtonClick switches on, so reordering entries
        // changes what each button does.
        topButtons.add(new HomeButtonBean(R.drawable.icon_home_timetable, "课程表", timetableIcon));
        topButtons.add(new HomeButtonBean(R.drawable.icon_home_aicourse, "每日签到", signInIcon));
        topButtons.add(new HomeButtonBean(R.drawable.icon_home_compass, "操作指南", compassIcon));
        RecyclerViewHelper.setGridLayout(context, headerViewHolder.mTopButtonRecyclerView, topButtonAdapter, topButtons.size());
        topButtonAdapter.setNewData(topButtons);
        headerViewHolder.mTopButtonRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * A null or empty topic list hides the section and returns before the shoot entry is updated,
     * so that entry keeps its old state.
     */
    private void updateVideoSquare(HomeDetailBean homeDetailBean) {
        List<HomeDetailBean.VideoSquareTopics> videoSquareTopics = homeDetailBean.getVideoTopics();

        headerViewHolder.clVideoSquare.setVisibility((videoSquareTopics == null || videoSquareTopics.size() == 0) ? View.GONE : View.VISIBLE);

        if (videoSquareTopics == null || videoSquareTopics.size() == 0) return;
        if(homeDetailBean.videoActivity != null) {
            // The placeholder goes into the bean's own list at index 0, so the activity always
            // takes the first of the shown slots.
            videoSquareTopics.add(0, new HomeDetailBean.VideoSquareTopics());
            videoSquareTopics.get(0).setActivityBean(homeDetailBean.videoActivity);
        }
        // At most four entries are shown. For example, five topics plus an activity make six, and
        // the adapter gets the activity and the first three topics. subList is a view of the
        // bean's list, not a copy.
        List<HomeDetailBean.VideoSquareTopics> data = videoSquareTopics.size() > 4 ? videoSquareTopics.subList(0, 4) : videoSquareTopics;

        headerViewHolder.tvVideoSquare.setOnClickListener(v -> onVideoMoreClick(homeDetailBean, v));

        videoSquareAdapter.setNewData(data);

        updateVideoShoot(homeDetailBean);
    }

    /**
     * The bundle carries the topic tag and whether the camera entry is allowed, both from the same
     * load.
     */
    private void onVideoMoreClick(HomeDetailBean homeDetailBean, View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("tag", homeDetailBean.getVideoTag());
        bundle.putBoolean("show_camera", homeDetailBean.isShowShoot());
        AnalyticsUtils.onEventWithParams(BaseApplication.getAppContext(), "home_video_more", FirstEventHelper.INSTANCE.getEventParams());
        go2Next(VideoSquareListActivity.class, NavigationMode.CAN_BACK.setBundle(bundle));
    }

    /**
     * The more link needs both a non-empty list and a non-empty grouponUrl. The URL may come from
     * an earlier load when this response has no index URLs.
     */
    private void updateGroupOn(HomeDetailBean homeDetailBean) {
        if (homeDetailBean.getIndexUrl() != null) {
            grouponUrl = homeDetailBean.getIndexUrl().getGrouponUrl();
        }
        List<HomeGroupOnCenterItem> grouponList = homeDetailBean.getGrouponList();
        int group_visibility = (grouponList == null || grouponList.size() == 0) ? View.GONE : View.VISIBLE;
        headerViewHolder.groupGroupOn.setVisibility(group_visibility);
        if (group_visibility == View.VISIBLE && !TextUtils.isEmpty(grouponUrl)) {
            headerViewHolder.tvGroupOnMore.setVisibility(View.VISIBLE);
        } else {
            headerViewHolder.tvGroupOnMore.setVisibility(View.GONE);
        }

        // A null list leaves groupOnItems empty, and the section is already hidden above.
        groupOnItems.clear();
        if (grouponList != null) {
            groupOnItems.addAll(grouponList);
        }
        groupOnAdapter.notifyDataSetChanged();
    }

    /**
     * The listener is set only when tips exist. Empty tips hide the bar, so a listener from an
     * earlier load cannot be reached.
     */
    private void updateFloatBanner(String testReportTips) {
        mBottomFloatLayout.setVisibility(TextUtils.isEmpty(testReportTips) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(testReportTips)) {
            mBottomFloatLayout.setOnClickListener(v -> onFloatBarClick(testReportTips, v));
        }
    }

    /**
     * The tips string is the navigation link itself. Message status is reloaded right after
     * navigation starts.
     */
    private void onFloatBarClick(String testReportTips, View v) {
        navigate(testReportTips, "", null);
        presenter.loadMessageStatus();
    }

    private void updateAiLessonBar(String url) {
        // 底部浮层已展示时不再展示AI课入口
        if (mBottomFloatLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        // An empty URL hides the bar and keeps its old listener, which cannot be reached while the
        // bar is hidden.
        boolean hasUrl = !TextUtils.isEmpty(url);
        mBottomBarAiLesson.setVisibility(hasUrl ? View.VISIBLE : View.GONE);
        if (hasUrl) {
            mBottomBarAiLesson.setOnClickListener(v -> onFreeAiClick(url, v));
        }
    }

    /**
     * 刷新首页
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        // Reloads with pullToRefresh true, and the scroll total restarts at 0 for the toolbar
        // fade.
        loadData(true);
        scrollY = 0;
        syncUserState();
    }

    private void syncUserState() {
        int state = userState;
    }

    private void onFreeAiClick(String url, View v) {
        AnalyticsUtils.onEventWithPage(getContext(), "home_free_ai_click", "page_home", FirstEventHelper.INSTANCE.getEventParams());
        Bundle bundle = new Bundle();
        bundle.putString("key_intent_lesson_description_url", url);
        go2Next(FreeAiLessonActivity.class, NavigationMode.CAN_BACK.setBundle(bundle));
    }

    /**
     * Handle of the delayed login timer, disposed and cleared in onDestroy.
     */
    private io.reactivex.disposables.Disposable timerDisposable = null;

    /**
     * Does nothing unless userState is still guest and no user is logged in. Otherwise, two
     * seconds later it runs refreshAction behind the login check, delivered through
     * SchedulersHelper.ioToMain.
     */
    public void scheduleLoginCheck() {
        if (userState == STATE_GUEST && !UserInfoHelper.isLoggedIn()) {
            timerDisposable = Observable.timer(2L, TimeUnit.SECONDS)
                    .compose(SchedulersHelper.ioToMain())
                    .subscribe(this::onDelayedLogin);
        }
    }

    /**
     * Goes through runWithLogin, so the prompt is skipped while the free course dialog is showing
     * or the fragment has no activity.
     */
    private void onDelayedLogin(Long tick) throws Exception {
        runWithLogin(refreshAction);
    }

    private void showEnvSwitchDialog(View view) {
        String[] envs = {"测试环境", "UAT环境", "生产环境"};
        new AlertDialog.Builder(activity).setTitle("AirClass 华人环境切换")
                .setItems(envs, (dialog, which) -> onEnvSelected(envs, dialog, which))
                .setNegativeButton("取消切换", null).create()
                .show();
    }

    private void onEnvSelected(String[] envs, DialogInterface dialog, int which) {
        toast("切换为 " + envs[which]);
        SpHelper.getInstance().putInt("host_config", which + 1);
        // 切换环境后结束进程，重启生效
        Observable.timer(500L, TimeUnit.MILLISECONDS).subscribe(this::killAppProcesses);
    }

    private void killAppProcesses(Long tick) throws Exception {
        for (Integer pid : ProcessUtil.getProcessIds(getActivity())) {
            android.os.Process.killProcess(pid);
        }
        System.exit(0);
    }

    @Override
    public void onDestroy() {
        // The pending login timer is disposed first, so onDelayedLogin cannot run after destroy.
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        if (mainDialog != null) {
            mainDialog.dismiss();
            mainDialog = null;
            System.gc();
        }
        if (secondaryDialog != null) {
            secondaryDialog.dismiss();
            secondaryDialog = null;
        }
        // These two dialogs are dismissed and cleared only while showing. A set but hidden one
        // keeps its reference.
        if (firstDialog != null && firstDialog.isShowing()) {
            firstDialog.dismiss();
            firstDialog = null;
        }
        if (secondDialog != null && secondDialog.isShowing()) {
            secondDialog.dismiss();
            secondDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Coming back into view always reloads with pullToRefresh true. Hiding only hides the tip
     * view, which belongs to the activity and would otherwise stay over other tabs.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadData(true);
        } else {
            if (tipView != null) {
                tipView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only results with source 1 are handled here, and only while the host activity is alive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDetectResult(AdResult result) {
        if (result.getSource() == 1) {
            if (activity != null && !activity.isFinishing()) {
                // A good result with at least one fruit adds the energy fruit fragment with that
                // count. A failed result, or a good one with zero fruits, shows the result dialog
                // instead.
                if (result.getResultOk() && result.getFruitCount() > 0) {
                    EnergyFruitFragment.Companion.addEnergyFruitFragment((FragmentActivity) activity,
                            org.cocos2d.demo.R.id.contentLayout, new EnergyFruitBean(5, 0, 0, result.getFruitCount()));
                } else {
                    Dialog dialog = new AdResultDialog(activity, result.getResultOk());
                    dialog.setOnDismissListener(di -> onDetectDialogDismiss(result, di));
                    dialog.show();
                }
            }
        }
    }

    /**
     * The fruit text is shown only when the result asks for it, and only after the dialog closes.
     */
    private void onDetectDialogDismiss(AdResult result, DialogInterface dialog) {
        if (result.getShowFruit()) {
            toast(result.getFruitContent());
        }
    }

    /**
     * A null event or one that does not ask for a refresh is ignored. Otherwise a load with
     * pullToRefresh false starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(HomeRefreshEvent event) {
        if (event != null && event.isRefresh()) {
            loadData(false);
        }
    }

    /**
     * A two-column grid over groupOnItems. The adapter is built once here, and updateGroupOn only
     * refills its list.
     */
    private void initGroupOnList(HeaderViewHolder headerViewHolder) {
        groupOnAdapter = new HomeGroupOnListAdapter(getActivity(), groupOnItems);
        RecyclerViewHelper.setGridLayout(getActivity(), headerViewHolder.recyclerGroupOn, groupOnAdapter, 2);
        headerViewHolder.recyclerGroupOn.addItemDecoration(new HorizontalGridItemDecoration(15, 11, 2));
        groupOnAdapter.setOnItemClickListener(this::onGroupOnItemClick);
        headerViewHolder.tvGroupOnMore.setOnClickListener(this::onGroupOnMoreClick);
    }

    /**
     * The bounds check guards against a position from a list that updateGroupOn has just emptied.
     */
    private void onGroupOnItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position >= groupOnItems.size()) return;

        HomeGroupOnCenterItem homeGroupOnCenterItem = groupOnItems.get(position);
        if (!TextUtils.isEmpty(homeGroupOnCenterItem.getUrl())) {
            Bundle bundle;
            if (!TextUtils.isEmpty(homeGroupOnCenterItem.getMiniId())) {
                bundle = new Bundle();
                bundle.putString("mini_program_id", homeGroupOnCenterItem.getMiniId());
            } else {
                bundle = null;
            }
            navigate(homeGroupOnCenterItem.getUrl(), "", bundle);
        }
        // The detail event is logged even when the item has no URL and nothing opens.
        AnalyticsUtils.onEventWithPage(getActivity(), "pintuanzhongxin_detail", "page_group_on", null);
    }

    /**
     * Returns without logging when there is no URL, unlike the item click.
     */
    private void onGroupOnMoreClick(View v) {
        if (TextUtils.isEmpty(grouponUrl)) return;
        navigate(grouponUrl, "", null);
        AnalyticsUtils.onEventWithPage(getActivity(), "pintuanzhongxin_more", "page_group_on", null);
    }

    /**
     * The adapter is given latelyLessons once, and updates refill that list. The page listener
     * keeps the lesson indicator on the selected page.
     */
    private void initLatelyCourse(ViewPager viewPager) {
        latelyCourseAdapter = new HomeLatelyCourseAdapter(getActivity(), latelyLessons);
        latelyCourseAdapter.setOnClassClickListener(this::onLessonClassIn);
        viewPager.setAdapter(latelyCourseAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                headerViewHolder.hiLatelyCourse.setCurrentIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The adapter and tab strip both follow parentClasses, which updateParentClasses refills
     * before notifying them.
     */
    private void initParentClassPager(HeaderViewHolder headerViewHolder) {
        parentClassPagerAdapter = new HomeParentClassPagerAdapter(parentClasses, this::onParentClassSelected);
        this.headerViewHolder.tvParentClassMore.setOnClickListener(v -> onParentClassMoreClick(headerViewHolder, v));
        headerViewHolder.vpParentClass.setAdapter(parentClassPagerAdapter);
        headerViewHolder.tabParentClass.setViewPager(headerViewHolder.vpParentClass);
        headerViewHolder.vpParentClass.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            final HashMap<String, String> topicParams = new HashMap<>(1);

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any failure in building or sending the topic event, for example an index outside
                // parentClasses, is swallowed so that the tab sizing below still runs.
                try {
                    topicParams.put("topic_name", parentClasses.get(position).getTopicName());
                    AnalyticsUtils.onEventWithParams(activity, "c_p_topic_click", topicParams);
                } catch (Exception e) {
                }
                updateParentClassTabs(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The pager is notified before the detail opens, so the adapter redraws with the click
     * applied.
     */
    private void onParentClassSelected(ParentClassItem item) {
        parentClassPagerAdapter.notifyDataSetChanged();
        openParentClass(item);
    }

    /**
     * Reads the current page's topic from parentClasses, so the list must not be empty. The more
     * link is hidden when it is.
     */
    private void onParentClassMoreClick(HeaderViewHolder headerViewHolder, View v) {
        FullLinkHelper.onEventImmeWithMap("p_course_more", FirstEventHelper.INSTANCE.getEventParams());
        Bundle bundle = new Bundle();
        int vpParentClassPage = headerViewHolder.vpParentClass.getCurrentItem();
        bundle.putInt("topicId", parentClasses.get(vpParentClassPage).getTopicId());
        go2Next(ParentClassListActivity.class, NavigationMode.CAN_BACK.setBundle(bundle));
    }

    /**
     * The selected tab title gets 16sp and the rest get 14sp. For example, three tabs with
     * position 1 give 14, 16, 14.
     */
    private void updateParentClassTabs(int position) {
        int count = parentClassPagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tabView = headerViewHolder.tabParentClass.getTitleView(i);
            if (i == position) {
                tabView.setTextSize(16);
            } else {
                tabView.setTextSize(14);
            }
        }
    }

    /**
     * A null or empty list hides the whole section. Otherwise the tabs and the pager are notified,
     * and titles are sized for the page the pager shows now rather than reset to the first.
     */
    public void updateParentClasses(HomeDetailBean homeDetailBean) {
        List<HomeParentClassItem> parentsClass = homeDetailBean.getParentsClass();
        parentClasses.clear();

        if (parentsClass != null) {
            parentClasses.addAll(parentsClass);
        }
        if (parentClasses.isEmpty()) {
            setParentClassVisible(false);
        } else {
            updateParentGoTest(homeDetailBean.getUserInfo());
            headerViewHolder.tabParentClass.notifyDataSetChanged();
            parentClassPagerAdapter.notifyDataSetChanged();
            // Sized after both notify calls, so the title views read here belong to the refreshed
            // tab strip.
            updateParentClassTabs(headerViewHolder.vpParentClass.getCurrentItem());
            setParentClassVisible(true);
        }
    }

    /**
     * The test entry is hidden once the user info says the evaluation is done. A null user info
     * shows it.
     */
    private void updateParentGoTest(HomeDetailBean.UserStateInfo userInfo) {
        if (userInfo != null && userInfo.isParentCollegeEvaluated()) {
            headerViewHolder.ivParentGoTest.setVisibility(View.GONE);
        } else {
            headerViewHolder.ivParentGoTest.setVisibility(View.VISIBLE);
            headerViewHolder.ivParentGoTest.setOnClickListener(this::onParentGoTestClick);
        }
    }

    /**
     * The title, the more link and the list share one visibility, so none of them shows on its
     * own.
     */
    private void setParentClassVisible(boolean visible) {
        headerViewHolder.tvParentClassTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
        headerViewHolder.tvParentClassMore.setVisibility(visible ? View.VISIBLE : View.GONE);
        headerViewHolder.parentClassList.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * One adapter for the whole fragment. Only its data changes in updateVideoSquare, while the
     * three listeners set here stay.
     */
    private void initVideoSquare(HeaderViewHolder headerViewHolder) {

        headerViewHolder.mRecyclerViewVideoSquare.addItemDecoration(new HorizontalGridItemDecoration(0, 11, 2));

        videoSquareAdapter.setItemSpacing(15.0F, 11.0F);
        headerViewHolder.mRecyclerViewVideoSquare.setAdapter(videoSquareAdapter);
        videoSquareAdapter.setOnItemClickListener(this::onVideoSquareItemClick);
        videoSquareAdapter.setOnItemChildClickListener(this::onVideoSquareChildClick);

        videoSquareAdapter.setOnActivityClickListener(this::onActivityClick);

    }

    /**
     * The activity id is added to the common event params before logging, and then the stage
     * screen opens.
     */
    private void onActivityClick(long activityId) {
        HashMap<String, String> map = FirstEventHelper.INSTANCE.getEventParams();
        map.put("activity_id", String.valueOf(activityId));
        AnalyticsUtils.onEventWithPage(activity, "c_video_activity_click", "page_home", map);
        openActivityStage(activityId);
    }

    /**
     * The stage screen gets entry source 1 and the activity id.
     */
    private void openActivityStage(long activityId) {
        Bundle bundle = new Bundle();
        bundle.putInt("INTENT_EXTRA_FROM", 1);
        bundle.putLong("INTENT_EXTRA_ACTIVITY_ID", activityId);
        go2Next(ActivityStageActivity.class, NavigationMode.CAN_BACK.setBundle(bundle));
    }

    /**
     * Activity placeholders are skipped here, since the adapter's activity listener handles them.
     * Only real topics log and open the short video route.
     */
    private void onVideoSquareItemClick(BaseQuickAdapter adapter, View view, int position) {
        HomeDetailBean.VideoSquareTopics item = (HomeDetailBean.VideoSquareTopics) adapter.getItem(position);
        if(item.getActivityBean() == null){
            HashMap<String, String> videoParams = new HashMap<>();
            videoParams.put("video_id", String.valueOf(item.getId()));
            AnalyticsUtils.onEventWithParams(BaseApplication.getAppContext(), "c_mark_video", videoParams);
            AnalyticsUtils.onEventWithParams(BaseApplication.getAppContext(), "home_video_click", FirstEventHelper.INSTANCE.getEventParams());
            ShortVideoRouterFragment.Companion.route(getChildFragmentManager(), 1, null, item.getId());
        }
    }

    /**
     * Only the share button reacts. Other child views with listeners fall through.
     */
    private void onVideoSquareChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.btn_share) {
            HomeDetailBean.VideoSquareTopics item = (HomeDetailBean.VideoSquareTopics) adapter.getItem(position);
            showPosterShare(item.getId());
            HashMap<String, String> map = AppEventUtils.Companion.getMap();
            map.put("user_id", String.valueOf(UserInfoHelper.getCurrentUser().getUserId()));
            map.put("topic_id", String.valueOf(item.getId()));
            AppEventUtils.Companion.onEventLog("page_home", "home_video_share", map);
        }
    }

    /**
     * The first share creates and adds the fragment. Later shares reload the existing one with the
     * new topic.
     */
    private void showPosterShare(long topicId) {
        PosterShareFragment fragment = posterShareFragment;
        if (fragment == null) {
            posterShareFragment = PosterShareFragment.Companion.getInstance(topicId, false, 9, PosterShareFragment.ShareMode.CLICK);
            posterShareFragment.add(getChildFragmentManager());
        } else {
            fragment.loadData(topicId, false, 9, PosterShareFragment.ShareMode.CLICK);
        }
    }


    FreeReceiveAdapter freeReceiveAdapter;


    private void initNewUserPager() {
        freeReceiveAdapter = new FreeReceiveAdapter();
        headerViewHolder.viewPager2NewUser.setAdapter(freeReceiveAdapter);
        headerViewHolder.viewPager2NewUser.setOffscreenPageLimit(1);

        headerViewHolder.viewPager2NewUser.addItemDecoration(new TopicDiaryItemDecoration());
        // 平移页面使相邻页部分露出
        int offsetPx = -DensityUtils.dpToPx(42.0F);
        // offsetPx is -42dp in pixels, -126 on a 3x screen. A page at position 1 moves 126px left
        // and one at -1 moves 126px right, so neighbours show at both sides. scaleY is reset to 1
        // on each call.
        headerViewHolder.viewPager2NewUser.setPageTransformer((page, position) -> {
            page.setTranslationX(offsetPx * position);
            page.setScaleY(1.0f);
        });
        freeReceiveAdapter.setOnItemChildClickListener(this::onNewUserBannerClick);
    }

    /**
     * getItem can return null for a position outside the data, and then nothing opens.
     */
    private void onNewUserBannerClick(BaseQuickAdapter adapter, View view, int position) {
        HomeDetailBean.AppointBannerBean appointBannerBean = freeReceiveAdapter.getItem(position);
        if (appointBannerBean != null) {
            DeepLinkRouter.route(activity, appointBannerBean.getLink(), "", null);
        }
    }

    /**
     * The three ids handled here are the floating button, the sign icon and the message icon.
     */
    @OnClick({R.id.takeCourseFreeSmall, R.id.userSign, R.id.userMessage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.takeCourseFreeSmall:
                // The floating button logs whether the user is more than a guest, adds the invite
                // event only for paid users, then asks the presenter to handle the click.
                AnalyticsUtils.onLoginEvent(getContext(), "home_floaticon", userState != STATE_GUEST);
                if (userState != STATE_GUEST && userState != STATE_UNPAID) {
                    AnalyticsUtils.onEvent(getContext(), "home_yaoqinghaoyou");
                }
                presenter.onSignClicked();
                break;
            case R.id.userSign://签到
                onSignInClick();
                break;
            case R.id.userMessage://消息
                // The message icon logs its event and then reloads the home detail through the
                // presenter.
                AnalyticsUtils.onLoginEvent(getContext(), "home_xiaoxi", userState != STATE_GUEST);
                presenter.loadHomeDetail();
                break;
            default:
                break;
        }
    }

    Paint textPaint;
    int scrollY = 0;
    float toolbarMaxHeight;
    float userNameTextSize;

    /**
     * Only two looks exist. Any alpha below 1 gives a transparent toolbar, unselected icons and a
     * hidden logo. Alpha 1 gives white, selected icons and a full logo.
     */
    private void updateToolbarAlpha(float alpha) {


        if (alpha >= 1f) {
            toolbarConstraintLayout.setBackgroundColor(Color.WHITE);
            userSign.setSelected(true);
            userMessage.setSelected(true);
            mIvLogo.setAlpha(1f);

        } else {
            toolbarConstraintLayout.setBackgroundColor(Color.TRANSPARENT);
            userSign.setSelected(false);
            userMessage.setSelected(false);
            mIvLogo.setAlpha(0f);
        }

    }

    /**
     * The page opens with the compass color as its title background.
     */
    @Override
    public void openWebPage(final String url) {
        Bundle bundle = new Bundle();
        bundle.putString("linkUrl", url);
        bundle.putInt("title_background_color", getResources().getColor(R.color.compass_color));
        go2Next(WebPageActivity.class, NavigationMode.CAN_BACK.setBundle(bundle));
    }

    /**
     * The event is logged even when the video URL is empty and nothing plays.
     */
    @Override
    public void playVideo(HomeDetailBean.ShowVideosBean bean) {
        AnalyticsUtils.onEvent(getContext(), bean.getEventId());
        if (!TextUtils.isEmpty(bean.getVideoUrl())) {
            Jzvd.startFullscreenDirectly(getActivity(), JzvdStd.class, bean.getVideoUrl(), bean.getTitle());
        }
    }

    public void onPageVisible() {

    }

    /**
     * Logs the click and runs signInAction behind the login check. It is shared by the toolbar
     * icon and the middle top button.
     */
    public void onSignInClick() {
        AnalyticsUtils.onEvent(getContext(), "home_qiandao");
        runWithLogin(signInAction);
    }

    private void openCourseTable() {
        go2Next(CourseTableListActivity.class);
    }

    /**
     * An empty link does nothing. A mini program id is passed only when non-empty.
     */
    @Override
    public void showMessageDetail(MessageDetailBean messageDetailBean) {
        if (!TextUtils.isEmpty(messageDetailBean.getLink())) {
            Bundle bundle = null;
            if (!TextUtils.isEmpty(messageDetailBean.getMiniProgramId())) {
                bundle = new Bundle();
                bundle.putString("mini_program_id", messageDetailBean.getMiniProgramId());
            }

            navigate(messageDetailBean.getLink(), messageDetailBean.getTitle(), bundle);
        }
    }

    /**
     * Every load, first or refresh, goes through the presenter's message load, with pullToRefresh
     * passed through.
     */
    @Override
    public void loadData(boolean pullToRefresh) {
        presenter.loadMessages(pullToRefresh);
    }

    /**
     * The image loads asynchronously, and the dialog is built only in the callback.
     */
    @Override
    public void showPopup(MessageDetailBean messageDetailBean) {
        AnalyticsUtils.onEventWithData(getContext(), "home_pop", String.valueOf(messageDetailBean.getId()), messageDetailBean.getTitle(), -1, UserInfoHelper.isLoggedIn());
        ImageLoader2.loadBitmapCallback(getContext(), messageDetailBean.getImage(), 8, R.drawable.pic_default_advertisement, Priority.IMMEDIATE,
                bitmap -> showActivityPopup(messageDetailBean, bitmap));

    }

    private void showActivityPopup(MessageDetailBean messageDetailBean, Bitmap bitmap) {
        // The bitmap can arrive after the tab has been hidden, and then no popup is shown.
        if (isHidden()) return;
        ActivityDialog dialog = new ActivityDialog();
        dialog.setBitmap(bitmap);
        dialog.setDataId(messageDetailBean.getEventId());
        dialog.setClickListener(new ActivityDialog.ActivityClickListener() {
            @Override
            public void onDismissClick() {
                trackHomeEvent("app_shouye_pop-ups_click", messageDetailBean.getEventId(), "Y");
            }

            @Override
            public void onActivityClick() {
                trackHomeEvent("app_shouye_pop-ups_click", messageDetailBean.getEventId(), "N");
                presenter.onMessageRead(messageDetailBean);
            }
        });
        dialog.show(getChildFragmentManager(), "activityDialog");
        trackHomeEvent("app_shouye_pop-ups_entrance", messageDetailBean.getEventId(), "");
        // Ordinary popups record today under the promotion key. User-portray popups are deleted
        // through the presenter instead.
        if (messageDetailBean.getType() != MessageDetailBean.TYPE_USER_PORTRAY) {
            SpHelper.getInstance().putString("sp_date_promotion_key", MessageHelper.getToday());
        } else {
            if (presenter != null) {
                presenter.onMessageDelete(messageDetailBean);
            }
        }
    }

    /**
     * 首页弹窗埋点上报
     * @param ifClose 是否关闭（Y/N）
     */
    private void trackHomeEvent(String eventName, String dataEventId, String ifClose) {
        // Empty values are left out of the map. For example, the entrance event passes an empty
        // close flag, so it sends no if_close.
        HashMap<String, String> map = new HashMap<>();
        if(!TextUtils.isEmpty(dataEventId)){
            map.put("data_event_id", dataEventId);
        }
        if(!TextUtils.isEmpty(ifClose)){
            map.put("if_close",ifClose);
        }
        AppEventUtils.Companion.onEventLog("page_home", eventName, map);
    }

    /**
     * The event is logged before routing. A mini program id is passed only when non-empty.
     */
    @Override
    public void openBanner(int type, String imageUrl, String title, String appId, String eventId, String miniId) {
        AnalyticsUtils.onEventWithData(getContext(), eventId, appId, title, type, UserInfoHelper.isLoggedIn());
        Bundle bundle = null;
        if (!TextUtils.isEmpty(miniId)) {
            bundle = new Bundle();
            bundle.putString("mini_program_id", miniId);
        }

        DeepLinkRouter.route(activity, imageUrl, title, bundle);
    }

    /**
     * Shows the unread count on the badge through MessageHelper.
     */
    @Override
    public void showCount(int count) {
        MessageHelper.setUnreadCount(userMessageCount, count);
    }

    /**
     * The four counts go to the message screen under keys count1 to count4, in parameter order.
     */
    @Override
    public void showStats(int unconfirmedCount, int attendClassCount, int reportCount, int orderCount) {
        Bundle bundle = new Bundle();
        bundle.putInt("count1", unconfirmedCount);
        bundle.putInt("count2", attendClassCount);
        bundle.putInt("count3", reportCount);
        bundle.putInt("count4", orderCount);
        go2Next(MessageActivity.class, NavigationMode.CAN_BACK.setBundle(bundle));
    }

    @Override
    public void navigate(String url, String title, Bundle bundle) {
        DeepLinkRouter.route(activity, url, title, bundle);
    }

    /**
     * 展示签到结果
     */
    @Override
    public void showSign(SignBean bean) {
        // Each call builds a new dialog and replaces the previous reference.
        signDialog = SignDialog.newInstance(bean);

        signDialog.show(getChildFragmentManager(), "signDialog");
    }

    @Override
    public void hideLoading() {
        mBottomFloatLayout.setVisibility(View.GONE);
    }

    /**
     * Ends the refresh spinner and turns pull-to-refresh on, so a failed first load can be retried
     * by pulling.
     */
    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        refreshLayout.finishRefresh();
        refreshLayout.setEnableRefresh(true);
    }

    /**
     * String errors show a light error and leave the refresh state as it is.
     */
    @Override
    public void showError(String description) {
        showLightError(description);
    }

    /**
     * Sets style 0, keeps three pages off screen, and keeps the banner indicator on the selected
     * page.
     */
    private void initTopBanner(final GalleryBanner homeBannerView, int height, int navHeight) {
        homeBannerView.setBannerStyle(0);
        homeBannerView.setOffscreenPageLimit(3);
        homeBannerView.setImageLoader(new BannerImageLoader());
        homeBannerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                headerViewHolder.hiTopBanner.setCurrentIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Only the class button reacts. A selected button joins the class, AI or regular. An
     * unselected one still joins late regular lessons and shows a not-started toast for everything
     * else.
     */
    private void onLessonClassIn(View v, int position, LessonBean lessonBean) {

        if (v.getId() == R.id.clClass) {//上课
            if (v.isSelected()) {
                AnalyticsUtils.onEventWithParams(getContext(), "home_classin", FirstEventHelper.INSTANCE.getEventParams());
                if (lessonBean.isAiLesson()) {
                    joinAiClass(lessonBean);
                } else {
                    joinClass(lessonBean);
                }
            } else {
                if (!lessonBean.isAiLesson() && lessonBean.isLate()) {
                    joinClass(lessonBean);
                } else {
                    toast("课程未开始");
                }
            }
        }
    }

    /**
     * The device check flag is set to 1 before routing. The finish callback reloads the page.
     */
    private void joinClass(final LessonBean lessonBean) {
        lessonBean.setInDeviceCheck(1);
        JoinClassFragment.Companion.routingJoinClass(getChildFragmentManager(), lessonBean, this::onJoinClassFinished);
    }

    /**
     * Reloads with pullToRefresh true after the join flow ends.
     */
    Unit onJoinClassFinished() {
        loadData(true);
        return null;
    }

    private void joinAiClass(LessonBean lessonBean) {
        BaseJoinFragment.showJoinFragment(getChildFragmentManager(), lessonBean);
    }

    private void openCompleteUserInfo() {
        ActionDispatcher.getInstance().clear();
        ActionDispatcher.getInstance().addAction(refreshAction);
        Bundle bundle = new Bundle();
        bundle.putString("grade", UserInfoHelper.getCurrentUser().getGradeCode());
        bundle.putString("target_page_to_login_page", "home_login");
        go2Next(CompleteUserInfoActivity.class, NavigationMode.CAN_BACK.setBundle(bundle));
    }

    private void openFreeCourse(String intentKeyFrom) {
        Bundle bundle = new Bundle();
        bundle.putString("intent_key_from", intentKeyFrom);
        runWithLogin(() -> openFreeCourseActivity(bundle));
    }

    private void openFreeCourseActivity(Bundle bundle) {
        go2Next(FreeCourseActivity.class, NavigationMode.CAN_BACK.setBundle(bundle));
    }

    private void openParentTest() {
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_PARAM_ENTRANCE", "shouye");
        go2Next(ParentTestDetailActivity.class, NavigationMode.CAN_BACK.setBundle(bundle));
    }

    /**
     * True means the evaluation is done and only a toast appears. False opens the test detail from
     * the home entrance.
     */
    Unit handleTestCheck(Boolean result) {
        if (result) {
            toast("已经测评过了");
        } else {
            openParentTest();
        }
        return null;
    }

    private void openParentTestCheck() {
        ParentTestCheckFragment.Companion.checkTestStatus(getChildFragmentManager(), this::handleTestCheck);
    }

    /**
     * The detail opens only after login. The course event below is sent right away, whether or not
     * login succeeds.
     */
    private void openParentClass(ParentClassItem item) {
        runAfterLogin(() -> openParentClassDetail(item));

        // Any failure while building or sending the event is swallowed, so a click never fails on
        // analytics.
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("productid", String.valueOf(item.getProductId()));
            map.putAll(FirstEventHelper.INSTANCE.getEventParams());
            FullLinkHelper.onEventImmeWithMap("c_p_course", map);
        } catch (Exception e) {

        }
    }

    private void openParentClassDetail(ParentClassItem item) {
        ParentClassDetailRequestFragment.Companion.routToParentClassDetailActivity(getChildFragmentManager(), item.getProductId(), item.getViewCounts());
    }


    /**
     * signInAction is created once per fragment and passed to runWithLogin on each sign-in click.
     */
    private boolean tipDismissed = false;
    private Action signInAction = this::onSignInAction;

    /**
     * Asks for sign-in info, whose result comes back through showSign, and reloads with
     * pullToRefresh true.
     */
    private void onSignInAction() {
        //签到
        presenter.loadSignInfo();
        loadData(true);
    }

    /**
     * Ends the refresh spinner and turns pull-to-refresh back on after a successful load.
     */
    @Override
    public void showContent() {
        super.showContent();
        refreshLayout.finishRefresh();
        // The notice list loads only when the free course dialog is not showing and the first-open
        // flag is still false.
        boolean isFirstOpen = SpHelper.getInstance().getBoolean("sp_first_open_app_key", false);
        if (!isFreeCourseShowing() && !isFirstOpen) {
            presenter.loadNoticeList();
        }
        refreshLayout.setEnableRefresh(true);
    }

    /**
     * The button is shown and loaded only when the banner has a non-empty image. Otherwise it is
     * hidden, even if updateLatelyCourses showed it.
     */
    private void updateFloatButton(HomeDetailBean homeDetailBean) {
        if (hasFloatBanner(homeDetailBean)) {
            bottomSVGA.setVisibility(View.VISIBLE);
            SvgImageLoader.loadSvga(context, bottomSVGA, homeDetailBean.getFloatBtnBanner().getImage());
        } else {
            bottomSVGA.setVisibility(View.GONE);
        }
    }

    /**
     * False for a null bean, a null banner, or an empty image.
     */
    private boolean hasFloatBanner(HomeDetailBean homeDetailBean) {
        return homeDetailBean != null && homeDetailBean.getFloatBtnBanner() != null
                && !TextUtils.isEmpty(homeDetailBean.getFloatBtnBanner().getImage());
    }

    private void onVideoShootClick(View view) {
        AnalyticsUtils.onEventWithParams(BaseApplication.getAppContext(), "take_video4", FirstEventHelper.INSTANCE.getEventParams());
        go2Next(VideoSquareShotStatusActivity.class);
    }

    /**
     * Passing false clears the listener, so the hidden shoot entry cannot open the shot status
     * screen.
     */
    private void setVideoShootClickListener(boolean isAddClickListener) {
        if (isAddClickListener) {
            headerViewHolder.layoutToVideoShoot.setOnClickListener(this::onVideoShootClick);
        } else {
            headerViewHolder.layoutToVideoShoot.setOnClickListener(null);
        }
    }

    /**
     * When shooting is allowed, an empty remark shows the default text at 18sp and a remark shows
     * at 14sp. Otherwise the group is hidden and its listener removed.
     */
    private void updateVideoShoot(HomeDetailBean homeDetailBean) {
        if (homeDetailBean.isShowShoot()) {
            headerViewHolder.ivToVideoShoot.setImageResource(R.drawable.bg_home_little_teacher);
            headerViewHolder.video_group.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(homeDetailBean.getVideoRemark())) {
                headerViewHolder.videoTip.setTextSize(18);
                headerViewHolder.videoTip.setText("家有小老师 来秀一下");
            }else {
                headerViewHolder.videoTip.setTextSize(14);
                headerViewHolder.videoTip.setText(homeDetailBean.getVideoRemark());
            }
            setVideoShootClickListener(true);
        } else {
            headerViewHolder.ivToVideoShoot.setImageResource(R.drawable.banner_normal);
            headerViewHolder.video_group.setVisibility(View.GONE);
            setVideoShootClickListener(false);
        }
    }

    //测评
    private void onParentGoTestClick(View view) {
        // Logs with the user key added, then runs the evaluation check behind login.
        HashMap<String, String> map = FirstEventHelper.INSTANCE.getEventParams();
        map.put("user_id", UserInfoHelper.getUserKey());
        AnalyticsUtils.onEventWithPage(activity, "shouye_qinzi_test_click", "page_home", map);
        runAfterLogin(this::openParentTestCheck);
    }


    /**
     * Shows at most once per day, using an eight-digit day stamp saved in preferences.
     */
    private void maybeShowFreeCourseDialog(HomeDetailBean homeDetailBean) {
        if (hideFreeCourse) {
            return;
        }
        String spStr = SpHelper.getInstance().getString("sp_show_free_course_key", "");
        String nowDate = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
        boolean hasShown = nowDate.equals(spStr);
        // Already stamped today, so nothing else runs, including the preference write below.
        if (hasShown) return;
        if (homeDetailBean != null
                && homeDetailBean.getAppointPopupBanner() != null
                && !TextUtils.isEmpty(homeDetailBean.getAppointPopupBanner().getImage())) {
            // The stamp is written whenever a banner image exists, even for users who will not see
            // the dialog, so the check above skips the rest of the day.
            SpHelper.getInstance().putString("sp_show_free_course_key", nowDate);
            // Only users who have neither booked nor paid see the dialog. An existing dialog found
            // by tag is reused rather than built again.
            if (!isAppointed && !isPaid) {
                FreeCourseDialog dialog = (FreeCourseDialog) getChildFragmentManager().findFragmentByTag("FreeCourse");
                if (dialog == null) {
                    dialog = new FreeCourseDialog(homeDetailBean.getAppointPopupBanner().getImage(),
                            homeDetailBean.getAppointPopupBanner().getLink(),
                            homeDetailBean.getAppointPopupBanner().getMiniProgramId(),
                            homeDetailBean.getAppointPopupBanner().getEventId());
                }
                dialog.showNow(getChildFragmentManager(), "FreeCourse");
            } else {
                // Booked or paid users get the hide flag instead of the dialog.
                SpHelper.getInstance().putBoolean("sp_hide_keep_user_dialog", true);
            }
        }

    }

    /**
     * An empty URL clears that side's listener, so a link from an earlier load cannot stay
     * attached.
     */
    private void setTopUnpaidLinks(String leftUrl, String rightUrl, String title, String eventId) {
        if (TextUtils.isEmpty(leftUrl)) {
            headerViewHolder.tvTopLeftUnpaid.setOnClickListener(null);
        } else {
            headerViewHolder.tvTopLeftUnpaid.setOnClickListener(v -> onTopLeftUnpaidClick(eventId, leftUrl, title, v));
        }
        if (TextUtils.isEmpty(rightUrl)) {
            headerViewHolder.tvTopRightUnpaid.setOnClickListener(null);
        } else {
            headerViewHolder.tvTopRightUnpaid.setOnClickListener(v -> onTopRightUnpaidClick(rightUrl, v));
        }
    }

    private void onTopLeftUnpaidClick(String eventId, String url, String title, View v) {
        AppEventUtils.Companion.onEventLogIsLogin("page_home", eventId);
        navigate(url, title, null);
    }

    private void onTopRightUnpaidClick(String url, View v) {
        AppEventUtils.Companion.onEventLogIsLogin("page_home", "tixi_jieshao");
        navigate(url, "", null);
    }

    /**
     * Runs only while a skin is active. Toolbar icons are replaced from file paths, and the top
     * background is loaded, only for non-empty paths.
     */
    private void applyHomeSkin() {
        if (!SkinResourceManager.getInstance().isSkinActive()) return;
        String topIcon = SkinResourceManager.getInstance().getSkinIconPath("homeBackgroundNavigation");
        String bgIcon = SkinResourceManager.getInstance().getSkinIconPath("homeBackgroundLayer");
        String capIcon = SkinResourceManager.getInstance().getSkinIconPath("homeBackgroundAvatar");
        //签到，消息
        String signInIcon = SkinResourceManager.getInstance().getSkinIconPath("navigationBarTaskIcon");
        String messageIcon = SkinResourceManager.getInstance().getSkinIconPath("navigationBarMessageIcon");
        // 签到 图标
        if (!TextUtils.isEmpty(signInIcon)) {
            userSign.setImageBitmap(BitmapFactory.decodeFile(signInIcon));
        }
        //消息 图标
        if (!TextUtils.isEmpty(messageIcon)) {
            userMessage.setImageBitmap(BitmapFactory.decodeFile(messageIcon));
        }

        if (!TextUtils.isEmpty(bgIcon)) {
            ImageLoader2.loadDefault(activity, bgIcon, mIvTopSkinBg);

        }

    }

    /**
     * Hidden for paid users. Unpaid users get one of three label sets: guest, logged in with no
     * lesson yet, or logged in after a lesson.
     */
    private void updateUnpaidBar(HomeDetailBean homeDetailBean) {
        if (isPaid) {
            headerViewHolder.llUnpaidUserItem.setVisibility(View.GONE);
        } else {
            headerViewHolder.llUnpaidUserItem.setVisibility(View.VISIBLE);
            if (!isLogged) {//游客
                headerViewHolder.tvTopLeftUnpaid.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_home_understand, 0, 0, 0);
                headerViewHolder.tvTopRightUnpaid.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_home_lession, 0, 0, 0);
                headerViewHolder.tvTopLeftUnpaid.setText(R.string.understand_cyvozo);
                headerViewHolder.tvTopRightUnpaid.setText(R.string.course_structure);
                setTopUnpaidLinks(homeDetailBean.getIndexUrl().getAbout(), homeDetailBean.getIndexUrl().getCourseSystemUrl(), getString(R.string.understand_cyvozo), "cyvozo_kid");
            } else {
                //判断是否上过课 user_info
                if (!homeDetailBean.getUserInfo().isHasLesson()) {//未上过课
                    headerViewHolder.tvTopLeftUnpaid.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_home_appointment, 0, 0, 0);
                    headerViewHolder.tvTopRightUnpaid.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_home_understand, 0, 0, 0);
                    headerViewHolder.tvTopLeftUnpaid.setText(R.string.how_to_make_an_appointment);
                    headerViewHolder.tvTopRightUnpaid.setText(R.string.understand_cyvozo);
                    headerViewHolder.tvTopLeftUnpaid.setOnClickListener(this::onHowToBookClick);
                    headerViewHolder.tvTopRightUnpaid.setOnClickListener(v -> onKidIntroClick(homeDetailBean, v));

                } else {
                    headerViewHolder.tvTopLeftUnpaid.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_home_class_begins, 0, 0, 0);
                    headerViewHolder.tvTopRightUnpaid.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_home_lession, 0, 0, 0);
                    headerViewHolder.tvTopLeftUnpaid.setText(R.string.how_up_course);
                    headerViewHolder.tvTopRightUnpaid.setText(R.string.course_structure);
                    // The left link here is a bundled asset image and not a server URL.
                    setTopUnpaidLinks("file:///android_asset/long/image_detail_appointment.png", homeDetailBean.getIndexUrl().getCourseSystemUrl(), getString(R.string.how_up_course), "ruhe_shangke");
                }
            }

            // Newbie banners reach the new-user pager only on this unpaid path. For paid users it
            // keeps its old data but is hidden by updateLatelyCourses.
            freeReceiveAdapter.setNewData(homeDetailBean.getNewbieBanners());

        }


    }

    /**
     * Reads the about URL from the load that set this listener, not from a later one.
     */
    private void onKidIntroClick(HomeDetailBean homeDetailBean, View v) {
        AppEventUtils.Companion.onEventLogIsLogin("page_home", "cyvozo_kid");
        navigate(homeDetailBean.getIndexUrl().getAbout(), "", null);
    }

    /**
     * Opens the free course screen with an empty source.
     */
    private void onHowToBookClick(View v) {
        AppEventUtils.Companion.onEventLogIsLogin("page_home", "ruhe_yueke");
        FreeCourseActivity.Companion.routingToActivity(getActivity(), "");
    }

    /**
     * Only logs the click. Tapping the recent lesson area opens nothing.
     */
    private void onLessonPreviewClick(View v) {
        AnalyticsUtils.onEvent(getContext(), "home_kechengyugao");
    }

    /**
     * Its fields are filled by ButterKnife through the generated binding when the holder is
     * constructed.
     */
    class HeaderViewHolder {
        @BindView(R.id.topBanner)
        GalleryBanner topBanner;
        @BindView(R.id.hiTopBanner)
        HomeIndicator hiTopBanner;
        @BindView(R.id.latestCourseLayout)
        ConstraintLayout latestCourseLayout;
        @BindView(R.id.viewpager_lately_course)
        AutoFitViewPager viewpagerlatelyCourse;
        @BindView(R.id.hiLatelyCourse)
        HomeIndicator hiLatelyCourse;
        @BindView(R.id.tvFreeCourse)
        TextView tvFreeCourse;

        @BindView(R.id.topButtonRecyclerView)
        RecyclerView mTopButtonRecyclerView;

        @BindView(R.id.tv_ai_course_title)
        TextView tvAiCourseTitle;
        @BindView(R.id.tv_ai_course_more)
        TextView tvAiCourseMore;
        @BindView(R.id.recycler_ai_class)
        RecyclerView recyclerAiClass;
        @BindView(R.id.cl_video_square)
        ConstraintLayout clVideoSquare;
        @BindView(R.id.tv_video_square)
        TextView tvVideoSquare;

        @BindView(R.id.layout_to_video_shoot)
        View layoutToVideoShoot;
        @BindView(R.id.iv_to_video_shoot)
        ImageView ivToVideoShoot;
        @BindView(R.id.recycler_video_square)
        AppVRecyclerView mRecyclerViewVideoSquare;

        @BindView(R.id.tv_parent_class_title)
        TextView tvParentClassTitle;
        @BindView(R.id.tv_parent_class_more)
        TextView tvParentClassMore;
        @BindView(R.id.parent_class_list)
        View parentClassList;
        @BindView(R.id.iv_parent_go_test)
        ImageView ivParentGoTest;
        @BindView(R.id.parent_class_viewPager)
        ViewPager vpParentClass;
        @BindView(R.id.parent_class_tab)
        SlidingTabLayout tabParentClass;

        @BindView(R.id.video_group)
        Group video_group;
        @BindView(R.id.tv_video_tip)
        TextView videoTip;

        @BindView(R.id.group_group_on)
        Group groupGroupOn;
        @BindView(R.id.tv_group_on_more)
        TextView tvGroupOnMore;
        @BindView(R.id.recycler_group_on)
        RecyclerView recyclerGroupOn;

        @BindView(R.id.cl_unpaid_user_item)
        LinearLayout llUnpaidUserItem;

        @BindView(R.id.tv_top_left_unpaid)
        TextView tvTopLeftUnpaid;
        @BindView(R.id.tv_top_right_unpaid)
        TextView tvTopRightUnpaid;

        @BindView(R.id.view_pager_new_user)
        ViewPager2 viewPager2NewUser;

        public HeaderViewHolder(View headerview) {
            ButterKnife.bind(this, headerview);
        }
    }

    /**
     * True while the free course dialog is attached under its tag. runWithLogin and showContent
     * both check this.
     */
    private boolean isFreeCourseShowing() {
        return getChildFragmentManager().findFragmentByTag("FreeCourse") != null;
    }

    /**
     * Plain reload with pullToRefresh false. runAction runs it after every delayed action.
     */
    private Action refreshAction = this::refreshOnly;

    private void refreshOnly() {
        loadData(false);
    }

    /**
     * Without a login the action is queued behind a new login check and wrapped so the page
     * reloads afterwards. With a login it runs at once, with no reload.
     */
    private void runAfterLogin(Action action) {
        if (!UserInfoHelper.isLoggedIn()) {
            ActionDispatcher.getInstance()
                    .addAction(() -> this.runAction(action))
                    .addValid(new LoginJudgeAction(this.getActivity()))
                    .doCall();
        } else {
            action.call();
        }
    }

    /**
     * Runs the queued action first and then the reload, so the page shows the state after the
     * action.
     */
    private void runAction(Action action) {
        action.call();
        refreshAction.call();
    }

    /**
     * Created on the first runWithLogin call and reused for later ones.
     */
    private Valid loginInterceptor;

    /**
     * Set from each response in setData. updateUnpaidBar uses it to tell guests from logged-in
     * unpaid users.
     */
    private boolean isLogged;

    /**
     * Nothing happens while the free course dialog is showing or when the fragment has no
     * activity. Unlike runAfterLogin, the action is always queued on the dispatcher.
     */
    private void runWithLogin(Action action) {
        if (isFreeCourseShowing()) return;
        if (getActivity() == null) return;

        if (loginInterceptor == null) {
            Bundle loginVars = new Bundle();
            loginVars.putInt("position", 0);
            loginVars.putString("target_page_to_login_page", "home_login");
            loginInterceptor = new LoginJudgeAction(getActivity(), loginVars);
        }
        ActionDispatcher.getInstance()
                .addAction(action)
                .addValid(loginInterceptor)
                .doCall();
    }

    /**
     * Only for paid users while the home tab is selected, and only once, as recorded in
     * preferences.
     */
    public void showSignInGuideIfNeeded() {
        if (activity == null || activity.isFinishing() || !isPaid || !((MainActivity) activity).isHomeTabSelected()) {
            return;
        }
        boolean shown = SpHelper.getInstance().getBoolean("sp_home_sign_in_guide", false);
        // The flag is stored at once, so the guide is never scheduled twice, even if the delayed
        // popup ends up not showing.
        if (!shown) {
            ((MainActivity) activity).getHandler().postDelayed(this::showSignInGuide, 1000);

            SpHelper.getInstance().putBoolean("sp_home_sign_in_guide", true);
        }
    }

    /**
     * Checks the activity again because it may have finished during the one-second delay.
     */
    private void showSignInGuide() {
        if (activity == null || activity.isFinishing()) return;

        View popContentView = LayoutInflater.from(activity)
                .inflate(R.layout.mask_home_sign_in_guide, headerViewHolder.mTopButtonRecyclerView, false);
        FullScreenPopupWindow popup = new FullScreenPopupWindow(popContentView);
        popContentView.findViewById(R.id.iv_img).setOnClickListener(v -> popup.dismiss());
        popup.setTargetViewMarginTop(headerViewHolder.mTopButtonRecyclerView)
                .showFullScreen(activity);
    }

    /**
     * The positions follow the order of topButtons. Position 0 opens the course table after login,
     * and 1 starts sign-in.
     */
    private void onTopButtonClick(BaseQuickAdapter adapter, View view, int position) {
        switch (position) {
            case 0:
                AnalyticsUtils.onEventWithParams(getContext(), "home_kebiao", FirstEventHelper.INSTANCE.getEventParams());
                runWithLogin(this::openCourseTable);
                break;
            case 1:
                // 签到相关
                onSignInClick();
                break;
            case 2:
            default:
                // Any other position opens the guide if it is the last item, which is position 2
                // while the adapter holds only the three top buttons. Otherwise it opens the
                // group-on center.
                if (position == adapter.getItemCount() - 1) {//操作指南
                    AnalyticsUtils.onEventWithParams(getContext(), "home_zhinan", FirstEventHelper.INSTANCE.getEventParams());
                    presenter.refreshHome();
                } else {//拼团中心
                    // Without a group-on URL the click does nothing and no event is logged.
                    if (TextUtils.isEmpty(grouponUrl))
                        return;
                    navigate(grouponUrl, "", null);
                    AnalyticsUtils.onEventWithPage(getActivity(), "pintuanzhongxin_jingangwei", "page_group_on", null);
                }


                break;
        }

    }
}
