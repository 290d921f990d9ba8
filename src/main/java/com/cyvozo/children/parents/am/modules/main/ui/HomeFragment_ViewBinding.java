/*
 * Wires a HomeFragment's view fields to views found under a given root view, and sends clicks on
 * three of those views to the fragment's onViewClicked. The constructor looks up each required
 * view by id and casts it to the field's type. It also keeps the three clickable views in its own
 * fields so that unbind can later detach their listeners. unbind may run only once: it clears the
 * fragment's fields, removes the three listeners and drops the held views, and any later call
 * throws.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airclass.children.parents.am.R;
import com.google.android.material.appbar.AppBarLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind uses its null value as the sign
     * that bindings were already cleared.
     */
    private HomeFragment target;

    /**
     * Held only so unbind can remove the click listener, because the fragment's own field pointing
     * at this view is nulled first.
     */
    private View userMessageView;

    private View bottomSvgaView;

    private View userSignView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is not found under source or the view is another
        // type, and the quoted text names the field in the error. A layout missing any of these
        // ids therefore fails here at bind time, not later with a null field.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.toolbarRightLayout = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.toolbar_right_layout, "field 'toolbarRightLayout'", ConstraintLayout.class);
        // The lookup and the cast are split so the untyped View can be kept for the listener while
        // the field gets the typed cast; the description names both the field and the method for
        // error messages.
        view = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.userMessage, "field 'userMessage' and method 'onViewClicked'");
        target.userMessage = Utils.castView(view, com.cyvozo.children.parents.aidl.R.id.userMessage, "field 'userMessage'", ImageView.class);
        userMessageView = view;
        // ButterKnife's debouncing listener ignores further clicks on any debounced view until a
        // reset posted to the main thread has run, so a quick double tap reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three handlers pass the raw view on, so onViewClicked has to tell them apart
                // by the view's id.
                target.onViewClicked(v);
            }
        });
        target.userMessageCount = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.userMessageCount, "field 'userMessageCount'", TextView.class);
        view = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.userSign, "field 'userSign' and method 'onViewClicked'");
        target.userSign = Utils.castView(view, com.cyvozo.children.parents.aidl.R.id.userSign, "field 'userSign'", ImageView.class);
        userSignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.toolbarConstraintLayout = Utils.findRequiredViewAsType(source, org.cocos2d.demo.R.id.toolbar, "field 'toolbarConstraintLayout'", ConstraintLayout.class);
        // The bottomSVGA field is filled from the view with id takeCourseFreeSmall, so renaming
        // either one means changing this line.
        view = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.takeCourseFreeSmall, "field 'bottomSVGA' and method 'onViewClicked'");
        target.bottomSVGA = Utils.castView(view, com.cyvozo.children.parents.aidl.R.id.takeCourseFreeSmall, "field 'bottomSVGA'", SVGAImageView.class);
        bottomSvgaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", CommonRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mIvTopSkinBg = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.iv_top_skin_bg, "field 'mIvTopSkinBg'", ImageView.class);
        target.mIvLogo = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
        target.mBottomBarAiLesson = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.bar_bottom_ai_lesson, "field 'mBottomBarAiLesson'", ConstraintLayout.class);
        target.mBottomFloatLayout = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.cl_bottom_float, "field 'mBottomFloatLayout'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind throws IllegalStateException instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets so that a re-entrant call trips the check above.
        this.target = null;

        target.appBarLayout = null;
        target.toolbarRightLayout = null;
        target.userMessage = null;
        target.userMessageCount = null;
        target.userSign = null;
        target.toolbarConstraintLayout = null;
        target.bottomSVGA = null;
        target.refreshLayout = null;
        target.mRecyclerView = null;
        target.mIvTopSkinBg = null;
        target.mIvLogo = null;
        target.mBottomBarAiLesson = null;
        target.mBottomFloatLayout = null;

        // Each anonymous listener holds the fragment, so removing it stops a view that outlives
        // the fragment from keeping the fragment reachable.
        userMessageView.setOnClickListener(null);
        userMessageView = null;
        userSignView.setOnClickListener(null);
        userSignView = null;
        bottomSvgaView.setOnClickListener(null);
        bottomSvgaView = null;
    }
}
