/*
 * Binds the fragment's inflated layout to MyFragment's view fields and sends clicks on 17 views to
 * the fragment's single onViewClicked method. The constructor finds each view in `source` with
 * ButterKnife's Utils, which throw if an id is absent or the view has the wrong type. It then
 * assigns the fragment field and attaches a DebouncingOnClickListener. Each view that gets a
 * listener is also kept in a field of this class, so unbind can remove the listener later. unbind
 * can succeed only once per instance and leaves both the fragment's fields and these references
 * null.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;

public class MyFragment_ViewBinding implements Unbinder {

    /**
     * The fragment whose fields were filled in. unbind uses null here to mean the bindings were
     * already cleared, so it must stay non-null until then.
     */
    private MyFragment target;
    /**
     * One reference per view that received a click listener. This includes the six views the
     * fragment has no field for, so unbind can still detach their listeners.
     */
    private View settingView, qrCodeScanView, energyAngelView, userPhotoView, userNameView, inviteFriendBgView,
            myRewardExplicitView, expiredCoinBubbleCloseView, rainBowBalanceView, tvTopOrdinaryClassHoursView,
            bottomFloatLayoutView, ordinaryClassHoursLabelView, rainbowCoinLabelView, posterShareView, unlockCourseView,
            partnerGardenView, closeBottomTeachingAidsView;

    /**
     * Every id looked up below must exist in `source`, or the constructor throws part-way, leaving
     * some fields set and some not. The quoted strings only name the field or method in that error
     * message.
     */
    @UiThread
    public MyFragment_ViewBinding(final MyFragment fragment, View source) {
        this.target = fragment;
        // This id and the appBarLayout id are taken from the com.airclass R class, not the
        // imported R used for the other lookups.
        fragment.refreshLayout = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.refreshLayout, "field 'refreshLayout'", CommonRefreshLayout.class);
        fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.meToolbar, "field 'toolbar'", Toolbar.class);
        // `view` is reused for each clickable view. It is found once, cast into the fragment
        // field, kept for unbind and then given its listener. castView throws if, for example,
        // R.id.setting is not an ImageView.
        View view = Utils.findRequiredView(source, R.id.setting, "field 'usersetting' and method 'onViewClicked'");
        fragment.usersetting = Utils.castView(view, R.id.setting, "field 'usersetting'", ImageView.class);
        settingView = view;
        // ButterKnife's debouncing listener drops further clicks until the main thread has run its
        // pending work after the first click. This holds across all such listeners, so two bound
        // views tapped in the same frame produce only one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this constructor calls the same method, so onViewClicked must
                // tell sources apart by the view passed in.
                fragment.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.qrCodeScan, "field 'qrCodeScan' and method 'onViewClicked'");
        fragment.qrCodeScan = Utils.castView(view, R.id.qrCodeScan, "field 'qrCodeScan'", ImageView.class);
        qrCodeScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.energyAngel, "field 'energyAngel' and method 'onViewClicked'");
        fragment.energyAngel = Utils.castView(view, R.id.energyAngel, "field 'energyAngel'", TextView.class);
        energyAngelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.userPhoto, "field 'userPhoto' and method 'onViewClicked'");
        fragment.userPhoto = Utils.castView(view, R.id.userPhoto, "field 'userPhoto'", ImageView.class);
        userPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.userName, "field 'userName' and method 'onViewClicked'");
        fragment.userName = Utils.castView(view, R.id.userName, "field 'userName'", TextView.class);
        userNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        fragment.appBarLayout = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        view = Utils.findRequiredView(source, R.id.inviteFriendBg, "field 'inviteFriendBg' and method 'onViewClicked'");
        fragment.inviteFriendBg = Utils.castView(view, R.id.inviteFriendBg, "field 'inviteFriendBg'", ImageView.class);
        inviteFriendBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        // inviteFriend is only a field with no listener; taps in that area are handled by
        // inviteFriendBg above.
        fragment.inviteFriend = Utils.findRequiredViewAsType(source, R.id.inviteFriend, "field 'inviteFriend'", TextView.class);
        view = Utils.findRequiredView(source, R.id.myRewardExplicit, "field 'myRewardExplicit' and method 'onViewClicked'");
        fragment.myRewardExplicit = Utils.castView(view, R.id.myRewardExplicit, "field 'myRewardExplicit'", TextView.class);
        myRewardExplicitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        fragment.expiredCoinCount = Utils.findRequiredViewAsType(source, R.id.tv_expired_coin, "field 'expiredCoinCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_bubble_close, "field 'expiredCoinBubbleClose' and method 'onViewClicked'");
        fragment.expiredCoinBubbleClose = Utils.castView(view, R.id.iv_bubble_close, "field 'expiredCoinBubbleClose'", ImageView.class);
        expiredCoinBubbleCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        // The field rainBowBalance is bound to id tv_top_rainbow_coin_rel. A second view,
        // tv_top_rainbow_coin, gets a listener further down, so both ids reach onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_top_rainbow_coin_rel, "field 'rainBowBalance' and method 'onViewClicked'");
        fragment.rainBowBalance = Utils.castView(view, R.id.tv_top_rainbow_coin_rel, "field 'rainBowBalance'", TextView.class);
        rainBowBalanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_top_ordinary_class_hours_rel, "field 'tvTopOrdinaryClassHours' and method 'onViewClicked'");
        fragment.tvTopOrdinaryClassHours = Utils.castView(view, R.id.tv_top_ordinary_class_hours_rel, "field 'tvTopOrdinaryClassHours'", TextView.class);
        tvTopOrdinaryClassHoursView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        // These views get no listeners. clInviteFriend and clUnlockCourseTime are looked up
        // without a type check, so they are returned as plain View and the fragment fields must
        // accept a View.
        fragment.servicesRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_services, "field 'servicesRecyclerView'", RecyclerView.class);
        fragment.clInviteFriend = Utils.findRequiredView(source, R.id.clInviteFriend, "field 'clInviteFriend'");
        fragment.clUnlockCourseTime = Utils.findRequiredView(source, R.id.cl_unlock_course_time, "field 'clUnlockCourseTime'");
        fragment.tvWaitUnlock = Utils.findRequiredViewAsType(source, R.id.tv_wait_unlock, "field 'tvWaitUnlock'", TextView.class);
        fragment.tvWaitUnlockUnit = Utils.findRequiredViewAsType(source, R.id.tv_wait_unlock_unit, "field 'tvWaitUnlockUnit'", TextView.class);
        fragment.tvWaitUnlockValue = Utils.findRequiredViewAsType(source, R.id.tv_wait_unlock_value, "field 'tvWaitUnlockValue'", TextView.class);
        fragment.tvUnlockValue = Utils.findRequiredViewAsType(source, R.id.tv_unlock_value, "field 'tvUnlockValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bottom_float_layout, "field 'mBottomFloatLayout' and method 'onViewClicked'");
        fragment.mBottomFloatLayout = Utils.castView(view, R.id.bottom_float_layout, "field 'mBottomFloatLayout'", ConstraintLayout.class);
        bottomFloatLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        fragment.partnerGardenLayout = Utils.findRequiredViewAsType(source, R.id.partner_garden_layout, "field 'partnerGardenLayout'", ConstraintLayout.class);
        fragment.clGroupOn = Utils.findRequiredViewAsType(source, R.id.cl_group_on, "field 'clGroupOn'", ConstraintLayout.class);
        fragment.ivGroupOn = Utils.findRequiredViewAsType(source, R.id.iv_group_on, "field 'ivGroupOn'", ImageView.class);
        fragment.svgaGroupOn = Utils.findRequiredViewAsType(source, R.id.svga_group_on, "field 'svgaGroupOn'", SVGAImageView.class);
        // From here on, views only get a listener. The fragment keeps no field for them, so the
        // fields of this class are the only references that unbind can use to detach them.
        view = Utils.findRequiredView(source, R.id.tv_top_ordinary_class_hours, "method 'onViewClicked'");
        ordinaryClassHoursLabelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_top_rainbow_coin, "method 'onViewClicked'");
        rainbowCoinLabelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_poster_share, "method 'onViewClicked'");
        posterShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_unlock_course, "method 'onViewClicked'");
        unlockCourseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_partner_garden, "method 'onViewClicked'");
        partnerGardenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close_bottom_teaching_aids, "method 'onViewClicked'");
        closeBottomTeachingAidsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
    }

    /**
     * target is read and cleared before anything else. A second call therefore throws
     * IllegalStateException instead of touching views that were already released.
     */
    @Override
    @CallSuper
    public void unbind() {
        MyFragment fragment = target;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Nulling the fragment's fields stops it from holding views after unbind. Fragment code
        // that runs later and reads these fields gets null.
        fragment.refreshLayout = null;
        fragment.toolbar = null;
        fragment.usersetting = null;
        fragment.qrCodeScan = null;
        fragment.energyAngel = null;
        fragment.userPhoto = null;
        fragment.userName = null;
        fragment.appBarLayout = null;
        fragment.inviteFriendBg = null;
        fragment.inviteFriend = null;
        fragment.myRewardExplicit = null;
        fragment.expiredCoinCount = null;
        fragment.expiredCoinBubbleClose = null;
        fragment.rainBowBalance = null;
        fragment.tvTopOrdinaryClassHours = null;
        fragment.servicesRecyclerView = null;
        fragment.clInviteFriend = null;
        fragment.clUnlockCourseTime = null;
        fragment.tvWaitUnlock = null;
        fragment.tvWaitUnlockUnit = null;
        fragment.tvWaitUnlockValue = null;
        fragment.tvUnlockValue = null;
        fragment.mBottomFloatLayout = null;
        fragment.partnerGardenLayout = null;
        fragment.clGroupOn = null;
        fragment.ivGroupOn = null;
        fragment.svgaGroupOn = null;
        // Each listener is removed before its reference is dropped. These calls rely on the
        // constructor having set all 17 fields, so a new clickable view needs a field, constructor
        // wiring and a matching pair of lines here.
        this.settingView.setOnClickListener(null);
        this.settingView = null;
        this.qrCodeScanView.setOnClickListener(null);
        this.qrCodeScanView = null;
        this.energyAngelView.setOnClickListener(null);
        this.energyAngelView = null;
        this.userPhotoView.setOnClickListener(null);
        this.userPhotoView = null;
        this.userNameView.setOnClickListener(null);
        this.userNameView = null;
        this.inviteFriendBgView.setOnClickListener(null);
        this.inviteFriendBgView = null;
        this.myRewardExplicitView.setOnClickListener(null);
        this.myRewardExplicitView = null;
        this.expiredCoinBubbleCloseView.setOnClickListener(null);
        this.expiredCoinBubbleCloseView = null;
        this.rainBowBalanceView.setOnClickListener(null);
        this.rainBowBalanceView = null;
        this.tvTopOrdinaryClassHoursView.setOnClickListener(null);
        this.tvTopOrdinaryClassHoursView = null;
        this.bottomFloatLayoutView.setOnClickListener(null);
        this.bottomFloatLayoutView = null;
        this.ordinaryClassHoursLabelView.setOnClickListener(null);
        this.ordinaryClassHoursLabelView = null;
        this.rainbowCoinLabelView.setOnClickListener(null);
        this.rainbowCoinLabelView = null;
        this.posterShareView.setOnClickListener(null);
        this.posterShareView = null;
        this.unlockCourseView.setOnClickListener(null);
        this.unlockCourseView = null;
        this.partnerGardenView.setOnClickListener(null);
        this.partnerGardenView = null;
        this.closeBottomTeachingAidsView.setOnClickListener(null);
        this.closeBottomTeachingAidsView = null;
    }
}
