/*
 * Shows a user's "me" page: a header with name, avatar, level badge, coin and class-hour counts, a
 * grid of service entries, a group-on banner and several shortcuts. MePresenter loads the profile
 * and calls back through MeContract.View2 methods such as showMeDetail, onUserNotLoggedIn,
 * updateMessageCount and openWebPage. This fragment renders each result and keeps the last
 * group-on banner and express URL for later clicks. Other taps read their data from the
 * presenter's stored profile. Taps that need an account go through launchWithLogin, which hands an
 * Action and a lazily built login check to ActionDispatcher. Reloads come from pull-to-refresh,
 * from the fragment becoming visible again and from RefreshEvent or MineRefreshEvent on EventBus.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.toptechs.libaction.action.Action;
import com.toptechs.libaction.action.ActionDispatcher;
import com.toptechs.libaction.action.Valid;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.aidl.api.bean.HomeDetailBean;
import com.cyvozo.children.parents.aidl.api.bean.MeDetailBean;
import com.cyvozo.children.parents.aidl.api.bean.NativeCode;
import com.cyvozo.children.parents.aidl.api.bean.UserDetailBean;
import com.cyvozo.children.parents.am.api.body.FindGrayBody;
import com.cyvozo.children.parents.am.api.body.FindGraymap;
import com.cyvozo.children.parents.am.event.MineRefreshEvent;
import com.cyvozo.children.parents.am.event.RefreshEvent;
import com.cyvozo.children.parents.am.di.component.MyFragmentComponentImpl;
import com.cyvozo.children.parents.am.di.module.ServiceModule;
import com.cyvozo.children.parents.am.modules.address.ui.AddressManagerListActivity;
import com.cyvozo.children.parents.app.modules.game.GameFragment;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.main.ui.MessageActivity;
import com.cyvozo.children.parents.am.modules.my.adapter.ServiceAdapter;
import com.cyvozo.children.parents.am.modules.qrcode.activity.CaptureActivity;
import com.cyvozo.children.parents.am.modules.video.course.util.AppUtils;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.contract3.MeContract;
import com.cyvozo.children.parents.am.presenter2.MePresenter;
import com.cyvozo.children.parents.am.constants.AppEventUtils;
import com.cyvozo.children.parents.am.image.ImageLoader2;
import com.cyvozo.children.parents.am.login.action.LoginJudgeAction;
import com.cyvozo.children.parents.am.util.DeepLinkRouter;
import com.cyvozo.children.parents.am.util.PopShowUtil;
import com.cyvozo.children.parents.am.util.RecyclerViewHelper;
import com.cyvozo.children.parents.am.util.SvgImageLoader;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.children.parents.am.modules.benchmark.redpoint.RedPointHelper;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.lib_common.base.ui.BaseMvpFragment;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.config.UrlConfig;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.AppInfoUtils;
import com.cyvozo.lib_common.util.DateUtils;
import com.cyvozo.lib_common.util.DensityUtils;
import com.cyvozo.lib_common.util.StringUtils2;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseMvpFragment<MeContract.View2, MePresenter> implements MeContract.View2 {
    /**
     * Zero serves both as the origin of the level icon's bounds and as the request code for the
     * scanner screen.
     */
    public static final int DEFAULT_INT = 0;
    /**
     * File ending that sends the group-on banner to the SVGA animation view instead of the static
     * image view.
     */
    private static final String SVGA_SUFFIX = ".svga";
    @BindView(R.id.partner_garden_layout)
    ConstraintLayout partnerGardenLayout;

    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.userPhoto)
    ImageView userPhoto;
    @BindView(R.id.qrCodeScan)
    ImageView qrCodeScan;
    @BindView(R.id.inviteFriendBg)
    ImageView inviteFriendBg;
    @BindView(R.id.inviteFriend)
    TextView inviteFriend;
    @BindView(R.id.energyAngel)
    TextView energyAngel;
    @BindView(R.id.tv_wait_unlock)
    TextView tvWaitUnlock;
    @BindView(R.id.tv_wait_unlock_value)
    TextView tvWaitUnlockValue;
    @BindView(R.id.tv_wait_unlock_unit)
    TextView tvWaitUnlockUnit;
    @BindView(R.id.tv_unlock_value)
    TextView tvUnlockValue;
    @BindView(R.id.myRewardExplicit)
    TextView myRewardExplicit;
    @BindView(R.id.tv_top_rainbow_coin_rel)
    TextView rainBowBalance;
    @BindView(R.id.tv_top_ordinary_class_hours_rel)
    TextView tvTopOrdinaryClassHours;//普通课体现
    /**
     * Set from each profile result in showMeDetail and read by openExpressQuery; it stays null
     * until the first result arrives.
     */
    public String expressCheckUrl;//快递查询网址
    @BindView(com.airclass.children.parents.am.R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.meToolbar)
    Toolbar toolbar;
    @BindView(com.airclass.children.parents.am.R.id.refreshLayout)
    CommonRefreshLayout refreshLayout;
    @BindView(R.id.cl_unlock_course_time)
    View clUnlockCourseTime;
    @BindView(R.id.recycler_services)
    RecyclerView servicesRecyclerView;
    @BindView(R.id.tv_expired_coin)
    TextView expiredCoinCount;
    @BindView(R.id.iv_bubble_close)
    ImageView expiredCoinBubbleClose;
    @BindView(R.id.setting)
    ImageView usersetting;
    @BindView(R.id.bottom_float_layout)
    ConstraintLayout mBottomFloatLayout;
    @BindView(R.id.cl_group_on)
    ConstraintLayout clGroupOn;
    @BindView(R.id.iv_group_on)
    ImageView ivGroupOn;
    @BindView(R.id.svga_group_on)
    SVGAImageView svgaGroupOn;
    @BindView(R.id.clInviteFriend)
    View clInviteFriend;

    /**
     * Created in initData and used only by the scan icon's click, which asks for camera, audio and
     * storage permission.
     */
    RxPermissions rxPermissions;

    private boolean dataLoaded = true;

    /**
     * True only while the latest profile had a level name. It lets the app-bar listener bring the
     * level badge back when the bar expands, and keeps the badge hidden for users without a level.
     */
    private boolean hasEnergyLevel = false;
    /**
     * Last group-on banner from showMeDetail, read by both group-on click handlers; null or a
     * link-less banner hides the block.
     */
    private HomeDetailBean.AppointBannerBean grouponBanner;

    /**
     * Filled in by initInjector. It is given serviceItems itself, so adapter positions match
     * positions in that list.
     */
    @Inject
    ServiceAdapter serviceAdapter;
    /**
     * Backing list for the service grid. Click handling and message badge updates find items by
     * their title resource, not by position.
     */
    private ArrayList<ServiceAdapter.ServiceItem> serviceItems = new ArrayList<>(8);
    /**
     * Built on first use by launchWithLogin and reused for every later guarded tap.
     */
    private Valid loginInterceptor;
    /**
     * Passed to launchWithLogin when only the login step matters, as for a tap on the name or
     * photo of a signed-out user.
     */
    private Action emptyAction = () -> {
    };
    /**
     * Held as fields so each login-guarded tap gives the dispatcher the same Action object.
     */
    private Action inviteAction = this::openInviteBanner;
    private Action rewardDetailAction = this::openRewardDetail;
    private Action feedbackAction = this::openFeedback;
    private Action expressAction = this::openExpressQuery;
    private Action addressAction = this::openAddressManager;
    private Action presenterCheckAction = this::onEduBoxClick;
    private Action selectClassAction = this::onSelectClassClick;

    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_my;
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    /**
     * Also used by the bubble's close tap and when a profile reports no expiring coins.
     */
    private void hideExpiredCoin() {
        expiredCoinCount.setVisibility(View.GONE);
        expiredCoinBubbleClose.setVisibility(View.GONE);
    }

    /**
     * Adds the app version name as a query parameter. StringUtils2 chooses the separator based on
     * what the link already holds.
     */
    private String appendVersionParam(String link) {
        return link + StringUtils2.getUrlSeparator(link) + "version=" + AppUtils.getVersionName(mActivity);
    }

    /**
     * Fills the grid with three entries, each with a count of zero: express query, message center
     * and address manager. The list is then handed to the adapter; this is called from initData.
     */
    private void initServiceList() {
        serviceItems.add(new ServiceAdapter.ServiceItem(R.string.express_query, R.drawable.icon_me_express, 0, null));
        serviceItems.add(new ServiceAdapter.ServiceItem(R.string.message_center, R.drawable.icon_me_message, 0, null));
        serviceItems.add(new ServiceAdapter.ServiceItem(R.string.address_manager, R.drawable.icon_me_adress, 0, null));
        serviceAdapter.setNewData(serviceItems);
    }

    private void openInviteBanner() {
        mPresenter.showInviteBanner();
    }

    /**
     * verticalOffset is zero when the bar is fully expanded and negative while it collapses, so
     * its absolute value over the total range gives a ratio from 0 to 1. Example: a range of 300
     * and an offset of -90 give 0.3, which is not below 0.3, so the toolbar turns white. At -300
     * the ratio is 1 and the level badge is hidden. A range of zero makes the ratio NaN, so
     * neither badge branch fires and the toolbar is white.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        float maxScrollHeight = appBarLayout.getTotalScrollRange();
        //算法滑动比率
        float ratio = Math.abs(verticalOffset) / maxScrollHeight;

        if (ratio == 1.0f && energyAngel.isShown()) {
            energyAngel.setVisibility(View.INVISIBLE);
        }

        // Re-shows the badge only when the profile had a level, so collapsing and expanding never
        // reveals an empty badge.
        if (ratio < 1.0f && hasEnergyLevel && !energyAngel.isShown()) {
            energyAngel.setVisibility(View.VISIBLE);
        }

        toolbar.setBackgroundResource(ratio < 0.3f ? R.color.transparent : R.color.white);
    }

    /**
     * Items are matched by title resource, so reordering serviceItems does not change what a tile
     * does. The message center and official account entries skip the login check. The message
     * center asks the presenter for badge counts instead of opening a screen here.
     */
    private void onServiceItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (serviceItems.get(position).getTitleRes()) {
            case R.string.express_query:
                AppEventUtils.Companion.onEventLog("my_delivery");
                launchWithLogin(expressAction);
                break;
            case R.string.address_manager:
                AppEventUtils.Companion.onEventLog("address_click");
                launchWithLogin(addressAction);
                break;
            case R.string.exchange_manager:
                AppEventUtils.Companion.onEventLog("shop_surerecord_entrance");
                launchWithLogin(this::openExchangeManager);
                break;
            case R.string.custom_feedback:
                AppEventUtils.Companion.onEventLog("my_fankui");
                launchWithLogin(feedbackAction);
                break;
            case R.string.message_center:
                AppEventUtils.Companion.onEventLog("my_notice");
                presenter.showBadges();
                break;
            case R.string.official_account:
                openWeChatApplet();
                break;
        }
    }

    /**
     * Both banner views, the static image and the SVGA animation, open the same link the same way,
     * with the mini program id in the extras bundle. A missing banner or blank link does nothing.
     */
    private void onGrouponClick(View view) {
        if (grouponBanner != null && !TextUtils.isEmpty(grouponBanner.getLink())) {
            Bundle bundle = new Bundle();
            bundle.putString("mini_program_id", grouponBanner.getMiniProgramId());
            openLinkInApp(grouponBanner.getLink(), "", bundle);
            AnalyticsUtils.onEventWithPage(getActivity(), "pintuanzhongxin_my", "page_group_on", null);
        }
    }

    private void onSvgaGrouponClick(View view) {
        if (grouponBanner != null && !TextUtils.isEmpty(grouponBanner.getLink())) {
            Bundle bundle = new Bundle();
            bundle.putString("mini_program_id", grouponBanner.getMiniProgramId());
            openLinkInApp(grouponBanner.getLink(), "", bundle);
            AnalyticsUtils.onEventWithPage(getActivity(), "pintuanzhongxin_my", "page_group_on", null);
        }
    }

    /**
     * Pull-to-refresh only asks the presenter to reload; finishRefresh is the view method that
     * stops the spinner.
     */
    private void onRefreshLoad(RefreshLayout refreshLayout) {
        presenter.reloadMeDetail();
    }

    /**
     * Declared with throws Exception so it fits as an RxJava Consumer on the permission stream.
     * RxPermissions emits one combined Boolean, so the scanner opens only when all three
     * permissions are granted. Otherwise a toast points the user to system settings.
     */
    private void onCameraPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            openScanner();
        } else {
            toast("请到设置中添加相关权限");
        }
    }


    @Override
    public void openLink(String link) {
        openWebPage(link, null);
    }

    private void onHoursClick() {
        openCourseExplicit();
    }

    private void openGameHall() {
        GameFragment.Companion.start(mActivity, NativeCode.GAME_ZM_HALL.getCode());
    }

    /**
     * Formats the count into the expiry string resource and shows the bubble together with its
     * close button.
     */
    private Unit showExpiredCoin(int expiredPoints) {
        expiredCoinCount.setText(String.format(getString(R.string.rainbow_coin_will_expired), expiredPoints));
        expiredCoinCount.setVisibility(TextView.VISIBLE);
        expiredCoinBubbleClose.setVisibility(View.VISIBLE);
        return null;
    }

    /**
     * Opens the address list with ITEM_ADD_CLICK_LISTENER_KEY set to false, in a navigation mode
     * that allows going back.
     */
    private void openAddressManager() {
        final Bundle bundle = new Bundle();
        bundle.putBoolean(AddressManagerListActivity.ITEM_ADD_CLICK_LISTENER_KEY, false);
        go2Next(AddressManagerListActivity.class, NavigationMode.CAN_BACK.setBundle(bundle));
    }

    /**
     * 打开扫码界面
     */
    private void openScanner() {
        // Logs an enter_scan event carrying the user key and the current time, then starts the
        // scanner for a result with request code 0.
        HashMap<String, String> extras = new HashMap<>();
        extras.put("userId", UserInfoHelper.getUserKey());
        extras.put("time", DateUtils.formatDotDateTimeDoubleSpace(System.currentTimeMillis()));
        AnalyticsUtils.onEventWithParams(mContext, "enter_scan", extras);
        go2Next(CaptureActivity.class, NavigationMode.FOR_RESULT.setRequestCode(DEFAULT_INT));
    }

    private void onEduBoxClick() {
        mPresenter.loadUrl();
    }

    private void openCourseExplicit() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("unit", true);
        go2Next(CourseExplicitActivity.class, NavigationMode.CAN_BACK.setBundle(bundle));
    }

    private void openFeedback() {
        go2Next(FeedbackActivity.class);
    }


    private void openExchangeManager() {
        go2Next(ExchangeManagerActivity.class);
    }


    /**
     * Uses whatever URL the last profile stored; before any profile arrives it passes null.
     */
    private void openExpressQuery() {
        openWebPage(expressCheckUrl, "");
    }

    private void openRewardDetail() {
        // The reward record page is built from the intro base URL plus the account as the mobile
        // parameter, with fixed nav and bu values.
        openWebPage(UrlConfig.getPeilianIntroUrl() + "record?mobile=" + UserInfoHelper.getAccount() + "&nav=1&bu=ZM_CHILD", "奖励明细");
    }

    /**
     * There are three outcomes. A loaded profile of an unpaid user gets a toast. A missing profile
     * or an empty select-class URL does nothing. Otherwise the URL opens. Unpaid is checked first,
     * so those users see the message even when the URL is empty.
     */
    private void onSelectClassClick() {
        if (mPresenter.getMeDetail() != null && !mPresenter.getMeDetail().isPaid()) {
            toast("仅支持付费用户选班哦");
            return;
        }
        if (mPresenter.getMeDetail() == null || TextUtils.isEmpty(mPresenter.getMeDetail().getSelectClassUrl())) {
            return;
        }
        openWebPage(mPresenter.getMeDetail().getSelectClassUrl(), "");

    }

    private void openSetting() {
        go2Next(SettingActivity.class);
    }

    @Override
    public void updateMessageCount(int count) {
        // Every item with the message center title gets the new count, and its row is refreshed at
        // the position indexOf finds.
        for (ServiceAdapter.ServiceItem item : serviceItems) {
            if (R.string.message_center == item.getTitleRes()) {
                item.setCount(count);
                serviceAdapter.notifyItemChanged(serviceItems.indexOf(item));
            }
        }
    }

    /**
     * A positive count goes through PopShowUtil, keyed by that preference name, before the bubble
     * is shown. Zero or a negative count hides the bubble at once.
     */
    private void updateExpiredCoin(int expiredRainbowPoint) {
        if (expiredRainbowPoint > 0) {
            // 每天只提示一次
            PopShowUtil.INSTANCE.checkShowByDay(
                    "sp_rainbow_coin_expired_shown_date",
                    () -> onExpiredCoinChanged(expiredRainbowPoint)
            );

        } else {
            hideExpiredCoin();
        }
    }

    /**
     * Renders one profile result. Only the express URL and the group-on banner are stored locally;
     * other taps read the presenter's copy of the profile.
     */
    @Override
    public void showMeDetail(MeDetailBean meDetailBean) {


        // 设置即将过期彩虹币
        updateExpiredCoin(meDetailBean.getExpiredRainbowPoint());

        //保存快递查询网址
        expressCheckUrl = meDetailBean.getExpressCheck();


        //显示邀请文字和图片
        ImageLoader2.loadDefault(mContext, meDetailBean.getBannerType() == 2 ? (meDetailBean.getInviteBanners() != null ? meDetailBean.getInviteBanners().getImage() : "") : (meDetailBean.getWeChatApplet() == null ? "" : meDetailBean.getWeChatApplet().getImage()), inviteFriendBg);
        // A type above 0 is labelled as inviting friends; 0 or below is labelled as receiving
        // benefits.
        inviteFriend.setText(meDetailBean.getBannerType() > 0 ? R.string.invite_friend : R.string.receive_benefits);

        //奖励详情是否展示取决于是否是付费用户
        myRewardExplicit.setVisibility(meDetailBean.isPaid() ? View.VISIBLE : View.GONE);

        // Gray checks and profile details are fetched only for logged-in users; otherwise the
        // header falls back to the signed-out state.
        if (meDetailBean.isLogined()) {
            //查询是否展示二维码（灰度）
            FindGraymap graymap = new FindGraymap("Android", String.valueOf(UserInfoHelper.getCurrentUser().getUserId()), AppInfoUtils.getAppVersionName(this.mActivity));
            presenter.checkGrayVisibility(new FindGrayBody("SAOYISAO_GRAY", graymap));
            presenter.checkGrayPopup(new FindGrayBody("GRAY_LEARNPARK_NEW", graymap));

            //展示我的信息
            if (TextUtils.isEmpty(meDetailBean.getName())) {
                userName.setText(getString(R.string.NameEdit));
            } else if (meDetailBean.getName().length() > 4) {
                // Names longer than four characters keep their first four, so "abcdefg" shows as
                // "abcd..."; a name of exactly four is shown whole.
                userName.setText(meDetailBean.getName().substring(0, 4) + "...");
            } else {
                userName.setText(meDetailBean.getName());
            }
            ImageLoader2.loadAvatar(mContext, meDetailBean.getAvatar(), userPhoto, meDetailBean.getSex());

            //展示能量天使
            if (meDetailBean.getMemberGrowthVO() != null && !TextUtils.isEmpty(meDetailBean.getMemberGrowthVO().getLevelName())) {
                hasEnergyLevel = true;
                energyAngel.setVisibility(View.VISIBLE);
                energyAngel.setText(meDetailBean.getMemberGrowthVO().getLevelName());
                // Glide loads the level icon asynchronously. The icon gets fixed 34 by 22 dp
                // bounds because setCompoundDrawables, unlike its WithIntrinsicBounds variant,
                // draws nothing without bounds.
                Glide.with(this).load(meDetailBean.getMemberGrowthVO().getLevelIcon()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        resource.setBounds(DEFAULT_INT, DEFAULT_INT, DensityUtils.dpToPx(34f), DensityUtils.dpToPx(22.0f));
                        energyAngel.setCompoundDrawables(resource, null, null, null);
                    }
                });
            } else {
                // Clears the flag so the app-bar listener does not bring back a stale badge.
                hasEnergyLevel = false;
            }
        } else {
            showNotLoggedIn();
        }

        dataLoaded = true;
        // Pull-to-refresh, disabled in initViews, becomes available once a profile has arrived.
        refreshLayout.setEnableRefresh(true);

        updateClassHours(meDetailBean);

        // The host adjusts its tabs to the paid state only when it is MainActivity.
        if (mActivity != null && mActivity instanceof MainActivity) {
            ((MainActivity) mActivity).updateTabsForPayState(meDetailBean.isPaid());
        }

        //更新组件数据：金币，时长
        rainBowBalance.setText(meDetailBean.isLogined() ? meDetailBean.getRainbowPoint() + "个" : "--");
        // Signed-out users see "--" for both the coin count and the class-hour count.
        tvTopOrdinaryClassHours.setText(meDetailBean.isLogined() ? meDetailBean.getO2mCommonClassHour() + "节" : "--");


        //是否展示底部浮层
        mBottomFloatLayout.setVisibility(meDetailBean.isHasEduBox() ? View.VISIBLE : View.GONE);

        // Kept for the banner click handlers; the block is visible only when a banner with a
        // non-empty link is present.
        grouponBanner = meDetailBean.getGroupon();

        boolean isGropOnVisible = grouponBanner != null && !TextUtils.isEmpty(grouponBanner.getLink());
        clGroupOn.setVisibility(isGropOnVisible ? View.VISIBLE : View.GONE);

        if (isGropOnVisible) {
            // An empty image falls back to the bundled drawable. An .svga URL plays in the SVGA
            // view, and any other URL loads into the image view. Exactly one of the two views is
            // visible in each case.
            if (TextUtils.isEmpty(grouponBanner.getImage())) {
                // 显示默认图片。
                ivGroupOn.setVisibility(View.VISIBLE);
                svgaGroupOn.setVisibility(View.GONE);

                ivGroupOn.setImageResource(R.drawable.img_my_group_on);
            } else {
                // 判断文件后缀，如果是 .svga 采用动画。，如果图片，则用glide加载
                if (grouponBanner.getImage().endsWith(SVGA_SUFFIX)) {
                    ivGroupOn.setVisibility(View.GONE);
                    svgaGroupOn.setVisibility(View.VISIBLE);

                    SvgImageLoader.loadSvgFromUrl(getActivity(), svgaGroupOn, grouponBanner.getImage());
                } else {
                    ivGroupOn.setVisibility(View.VISIBLE);
                    svgaGroupOn.setVisibility(View.GONE);

                    ImageLoader2.loadRoundedWithPlaceholder(getActivity(), grouponBanner.getImage(), ivGroupOn, 0, R.color.transparent);
                }
            }
        }

    }

    @Override
    public void openWebPage(String url, String title) {
        // Every web page gets the Tmall sign and the Tmall guide URL from the presenter's profile,
        // with an empty string when the profile or its rainbow URL data is missing. It also gets
        // the is_mine flag.
        Bundle bundle = new Bundle();
        bundle.putString("linkUrl", url);
        bundle.putString("linkTitle", title);
        bundle.putSerializable("tmall_Sign", mPresenter.getTmallSign());
        bundle.putString("linkeTmallUrl", (mPresenter.getMeDetail() != null && mPresenter.getMeDetail().getRainbowUrlBean() != null) ? mPresenter.getMeDetail().getRainbowUrlBean().getTmallShoppingGuideUrl() : "");
        bundle.putBoolean("is_mine", true);
        go2Next(WebPageActivity.class, NavigationMode.CAN_BACK.setBundle(bundle));
    }

    @Override
    public void openUserInfo(UserDetailBean data) {
        // With no detail, a generic error toast is shown instead of opening the user info screen.
        if (data == null) {
            toast(getString(R.string.common_unknown_error));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("userInfo", data);
        go2Next(UserInfoActivity.class, NavigationMode.CAN_BACK.setBundle(bundle));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the profile each time the fragment becomes visible again after being hidden.
        if (!hidden) {
            presenter.reloadMeDetail();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume: the settings icon switches to its red-dot version when
        // RedPointHelper reports the settings node.
        usersetting.setImageResource(RedPointHelper.INSTANCE.findNodeStatus("PAGE_MY_SETTING_NAME") ? R.drawable.icon_me_setting_redpoint : R.drawable.icon_me_setting);
    }

    @OnClick({
            R.id.userName,
            R.id.userPhoto,
            R.id.tv_top_rainbow_coin_rel,
            R.id.tv_top_ordinary_class_hours_rel,
            R.id.inviteFriendBg,
            R.id.myRewardExplicit,
            R.id.qrCodeScan,
            R.id.setting,
            R.id.tv_top_rainbow_coin,
            R.id.tv_top_ordinary_class_hours,
            R.id.energyAngel,
            R.id.iv_bubble_close,
            R.id.iv_poster_share,
            R.id.iv_partner_garden,
            R.id.bottom_float_layout,
            R.id.iv_unlock_course,
            R.id.iv_close_bottom_teaching_aids
    })
    public void onViewClicked(View view) {
        // Paired ids, a label and its "_rel" value view, share a case so either view triggers the
        // same action.
        switch (view.getId()) {
            case R.id.userName:
            case R.id.userPhoto:
                AnalyticsUtils.onLoginEvent(getContext(), "myinfo_user_entrance", UserInfoHelper.isLoggedIn());
                // Logged-in users get their details loaded. Signed-out users go through the login
                // check with an action that does nothing afterwards.
                if (UserInfoHelper.isLoggedIn()) {
                    presenter.loadUserDetail();
                } else {
                    launchWithLogin(emptyAction);
                }
                break;
            case R.id.inviteFriendBg:
                AnalyticsUtils.onLoginEvent(getContext(), "invite_friends_entrance", UserInfoHelper.isLoggedIn());
                if (mPresenter != null && mPresenter.getMeDetail() != null) {
                    // Banner type 0 opens the WeChat applet, and type 2 opens the invite banner
                    // after login. Type 1 does nothing here; updateClassHours hides the banner for
                    // that type.
                    switch (mPresenter.getMeDetail().getBannerType()) {
                        case 0:
                            openWeChatApplet();
                            break;

                        case 2:
                            // 邀请好友
                            launchWithLogin(inviteAction);
                            break;
                        default:
                            break;
                    }

                }
                break;
            case R.id.myRewardExplicit:
                AnalyticsUtils.onLoginEvent(getContext(), "invite_friends_reward", UserInfoHelper.isLoggedIn());
                launchWithLogin(rewardDetailAction);
                break;
            case R.id.qrCodeScan:
                // The permission subscription is registered with the presenter through
                // addDisposable.
                presenter.addDisposable(rxPermissions.request(Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(this::onCameraPermissionResult));
                break;
            case R.id.iv_bubble_close:
                hideExpiredCoin();
                break;
            case R.id.setting:
                AppEventUtils.Companion.onEventLog("my_shezhi");
                openSetting();
                break;
            case R.id.tv_top_rainbow_coin:
            case R.id.tv_top_rainbow_coin_rel:
                AppEventUtils.Companion.onEventLog("my_caihongbi_yue");
                // The task-center URL is wrapped in a UrlAction of type 0, so it opens after login
                // with the version parameter added.
                if (mPresenter.getMeDetail() != null) {
                    launchWithLogin(new UrlAction(mPresenter.getMeDetail().getTaskCenterV2Url()));
                }
                break;
            case R.id.tv_top_ordinary_class_hours:
            case R.id.tv_top_ordinary_class_hours_rel:
                AppEventUtils.Companion.onEventLog("my_shengyukeshi");
                launchWithLogin(this::onHoursClick);
                break;
            case R.id.energyAngel:
                AnalyticsUtils.onEvent(getContext(), "my_huiyuandengji");
                break;
            case R.id.iv_poster_share:
                AppEventUtils.Companion.onEvent("page_home_my", "app_post_share");
                if (mPresenter != null && mPresenter.getMeDetail() != null) {
                    openWebPage(mPresenter.getMeDetail().getSharePosterUrl(), "");
                }
                break;
            case R.id.iv_partner_garden:
                AppEventUtils.Companion.onEventLog("app_companion_home_click");

                launchWithLogin(this::openGameHall);
                break;
            case R.id.bottom_float_layout:
                AppEventUtils.Companion.onEventLog("jiaoju_click");
                onEduBoxClick();
                break;
            case R.id.iv_unlock_course:
                if (mPresenter != null && mPresenter.getMeDetail() != null) {
                    // 通过url参数强制返回时关闭网页
                    openWebPage(mPresenter.getMeDetail().getUnlockClassHourUrl() + "&forcedFinishWebPage=true", "");
                }
                break;
            case R.id.iv_close_bottom_teaching_aids:
                // Hides the floating block only until the next profile result, which sets its
                // visibility again from isHasEduBox.
                mBottomFloatLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread. A null event, or one whose flag is false, is ignored; otherwise the
     * profile reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshEvent refreshEvent) {
        if (refreshEvent != null && refreshEvent.isRefresh()) {
            presenter.reloadMeDetail();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(MineRefreshEvent refreshEvent) {
        if (refreshEvent != null && refreshEvent.isRefresh()) {
            presenter.reloadMeDetail();
        }
    }

    @Override
    public void initInjector() {
        // serviceAdapter is supplied by this injection, so the grid setup and the item listener
        // need it to have run first.
        MyFragmentComponentImpl.builder().appComponent(ZmChildParentsApplication.getAppComponent()).myModule(new ServiceModule()).build().inject(this);
    }

    @Override
    public void initListener() {
        // The cast picks the offset-listener type for the method reference.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) MyFragment.this::onAppBarOffsetChanged);
        serviceAdapter.setOnItemClickListener(this::onServiceItemClick);

        ivGroupOn.setOnClickListener(this::onGrouponClick);
        svgaGroupOn.setOnClickListener(this::onSvgaGrouponClick);
    }

    @Override
    public void initViews() {
        // Refresh starts disabled and is turned on by showMeDetail or onUserNotLoggedIn, so a pull
        // cannot start before the first load answers. The services show as a three-column grid.
        refreshLayout.setOnRefreshListener(this::onRefreshLoad);
        refreshLayout.setEnableRefresh(false);

        RecyclerViewHelper.initGridLayout(mContext, servicesRecyclerView, false, serviceAdapter, 3);
    }

    @Override
    public void initData() {
        initServiceList();
        // The first load uses refreshMeDetail, while later reloads use reloadMeDetail.
        presenter.refreshMeDetail();
        rxPermissions = new RxPermissions(this);

    }

    /**
     * Public bridge used as the PopShowUtil callback; it returns Unit to fit the Kotlin function
     * type.
     */
    public Unit onExpiredCoinChanged(int expiredPoints) {
        showExpiredCoin(expiredPoints);
        return null;
    }

    /**
     * 登录后打开网址
     */
    private class UrlAction implements Action {
        /**
         * 0：打开网页
         * 1：请求天猫带令
         * 2：拼接token后打开网页
         */
        private int actionType;
        private String url;

        /**
         * The one-argument form leaves actionType at 0, which means plain page opening.
         */
        UrlAction(String url) {
            this.url = url;

        }

        UrlAction(String url, int actionType) {
            this.url = url;
            this.actionType = actionType;
        }

        @Override
        public void call() {
            // An empty URL ends quietly, so a missing link from the profile opens nothing.
            if (StringUtils2.isEmpty(url)) {
                return;
            }
            // The version is appended before any type-specific handling, so the Tmall sign request
            // gets it too.
            url = appendVersionParam(url);
            switch (actionType) {
                case 1:
                    mPresenter.loadTmallSign(url);
                    return;
                case 2:
                    // Type 2 adds the platform and the access token, then falls into default and
                    // opens like type 0. Type 1 returns after asking the presenter for a Tmall
                    // sign and opens nothing here.
                    url += "&platform=kidapp&token=" + UserInfoHelper.getCurrentUser().getAccessToken();
                default:
                    break;
            }
            //展示网址。
            openWebPage(url, null);
        }
    }

    @Override
    public void onUserNotLoggedIn() {
        // Also enables pull-to-refresh so a signed-out user can retry.
        showNotLoggedIn();
        refreshLayout.setEnableRefresh(true);
    }

    /**
     * Resets the header to the signed-out state: placeholder name and avatar, level badge hidden
     * with its flag cleared, and the QR and partner garden entries hidden.
     */
    private void showNotLoggedIn() {
        userName.setText(getString(R.string.not_login));
        userPhoto.setImageResource(R.drawable.pic_portrait_default_big);
        hasEnergyLevel = false;
        energyAngel.setVisibility(View.GONE);
        setQrCodeVisible(false);
        setPartnerGardenVisible(false);
    }

    @Override
    public void setQrCodeVisible(boolean isShow) {
        qrCodeScan.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPartnerGardenVisible(boolean isShow) {
        partnerGardenLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openUrl(String linkUrl) {
        openWebPage(linkUrl, "");
    }

    @Override
    public void finishRefresh() {
        // Guarded because refreshLayout is null when the fragment has no bound view.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void openMessageCenter(int freeCount, int homeworkCount, int siteCount, int activitiesCount) {
        // The four counts go under count1 to count4 in the order of the parameters.
        Bundle bundle = new Bundle();
        bundle.putInt("count1", freeCount);
        bundle.putInt("count2", homeworkCount);
        bundle.putInt("count3", siteCount);
        bundle.putInt("count4", activitiesCount);
        go2Next(MessageActivity.class, NavigationMode.CAN_BACK.setBundle(bundle));
    }

    /**
     * 请求登录
     */
    private void launchWithLogin(Action action) {
        // The interceptor is created once per fragment and reused. Its bundle carries position 3
        // and the login source name.
        if (loginInterceptor == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", 3);
            bundle.putString("target_page_to_login_page", "my_login");
            loginInterceptor = new LoginJudgeAction(getActivity(), bundle);
        }
        // Hands the action and the login check to the shared dispatcher, then asks it to make the
        // call.
        ActionDispatcher.getInstance().addAction(action).addValid(loginInterceptor).doCall();
    }

    /**
     * 打开微信小程序
     */
    private void openWeChatApplet() {
        AppEventUtils.Companion.onEventLog("gonghzonghao_click");
        // Does nothing until a profile with applet data is loaded; the click event is logged in
        // either case.
        if (mPresenter == null || mPresenter.getMeDetail() == null || mPresenter.getMeDetail().getWeChatApplet() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("mini_program_id", mPresenter.getMeDetail().getWeChatApplet().getMiniProgramId());
        DeepLinkRouter.route(mActivity, mPresenter.getMeDetail().getWeChatApplet().getLink(), mPresenter.getMeDetail().getWeChatApplet().getTitle(), bundle);
    }

    /**
     * 更新课时状态
     */
    private void updateClassHours(MeDetailBean meDetailBean) {
        // Banner type 1 replaces the invite banner with the class-hour unlock area.
        inviteFriendBg.setVisibility(meDetailBean.getBannerType() == 1 ? View.GONE : View.VISIBLE);

        if (meDetailBean.getBannerType() == 1 && meDetailBean.getLockClassHour() != null) {
            // Example: needUnlock 5 shows "5" with the unit "节". needUnlock 0 hides the count and
            // its label and puts the "more hours to unlock" text in the unit view. The unlocked
            // count is written in both cases.
            if (meDetailBean.getLockClassHour() != null && meDetailBean.getLockClassHour().getNeedUnlock() > 0) {
                tvWaitUnlock.setVisibility(View.VISIBLE);
                tvWaitUnlockValue.setVisibility(View.VISIBLE);
                tvWaitUnlockUnit.setText("节");
                tvWaitUnlockValue.setText(String.valueOf(meDetailBean.getLockClassHour().getNeedUnlock()));
            } else {
                tvWaitUnlock.setVisibility(View.GONE);
                tvWaitUnlockValue.setVisibility(View.GONE);
                tvWaitUnlockUnit.setText("更多课时待解锁");
            }
            tvUnlockValue.setText(String.valueOf(meDetailBean.getLockClassHour().getHaveUnlocked()));

        }
    }

    /**
     * Thin wrapper over DeepLinkRouter used by the group-on click handlers.
     */
    private void openLinkInApp(String link, String title, Bundle extras) {
        DeepLinkRouter.route(mActivity, link, title, extras);
    }

}
