/*
 * Binds VoiceCheckActivity's annotated fields to views in its layout and routes clicks on the play
 * icon and the two text views to the activity's onClick. The constructor must run before the
 * activity uses any of these fields. unbind nulls every field, detaches the three click listeners
 * and throws if called a second time. The play icon is both a field and a click source, so it is
 * looked up once with findRequiredView and then cast.
 */
package com.cyvozo.children.parents.am.modules.devicecheck.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.modules.devicecheck.view.CircleTextProgressbar;
import com.cyvozo.children.parents.am.widget.CommonToolBar;

import org.cocos2d.demo.R;

public class VoiceCheckActivity_ViewBinding implements Unbinder {
    private VoiceCheckActivity target;

    /**
     * These three references exist only so unbind can remove the listeners attached to them.
     */
    private View ivVoicePlay;

    private View tvVisible;

    private View tvGone;

    @UiThread
    public VoiceCheckActivity_ViewBinding(VoiceCheckActivity target) {
        // Uses the window's decor view as the search root, so every bound ID must exist somewhere
        // in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VoiceCheckActivity_ViewBinding(final VoiceCheckActivity target, View source) {
        this.target = target;

        target.mCommonToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mCommonToolBar'", CommonToolBar.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.scrollView, "field 'mScrollView'", ScrollView.class);
        target.clVoice1 = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.cl_voice1, "field 'clVoice1'", ConstraintLayout.class);
        target.clVoice2 = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.cl_voice2, "field 'clVoice2'", ConstraintLayout.class);
        target.mIvProState = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.iv_pro_state, "field 'mIvProState'", ImageView.class);
        target.mIvDownInVoice1 = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.iv_voice1, "field 'mIvDownInVoice1'", ImageView.class);
        target.mIvDownInVoice2 = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.iv_voice2, "field 'mIvDownInVoice2'", ImageView.class);
        View view;
        // The description names both the field and the method, so a missing view's error message
        // mentions both uses.
        view = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.iv_voice_play, "field 'mIvVoicePlay' and method 'onClick'");
        target.mIvVoicePlay = Utils.castView(view, com.cyvozo.children.parents.aidl.R.id.iv_voice_play, "field 'mIvVoicePlay'", ImageView.class);
        ivVoicePlay = view;
        // The debouncing listener suppresses clicks that follow too quickly, so a fast double tap
        // toggles playback only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mProgressBar = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.pro_bar, "field 'mProgressBar'", CircleTextProgressbar.class);
        target.mProgressBar2 = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.pro_bar2, "field 'mProgressBar2'", CircleTextProgressbar.class);
        view = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.tv_visible, "method 'onClick'");
        tvVisible = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.tv_gone, "method 'onClick'");
        tvGone = view;
        // Both navigation views share onClick; the activity tells them apart by view ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceCheckActivity target = this.target;
        // Guards against a double unbind: target is nulled next, so a repeated call throws instead
        // of touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonToolBar = null;
        target.mScrollView = null;
        target.clVoice1 = null;
        target.clVoice2 = null;
        target.mIvProState = null;
        target.mIvDownInVoice1 = null;
        target.mIvDownInVoice2 = null;
        target.mIvVoicePlay = null;
        target.mProgressBar = null;
        target.mProgressBar2 = null;

        // The saved view references are separate from the activity's fields, so they can still
        // detach listeners after those fields are nulled.
        ivVoicePlay.setOnClickListener(null);
        ivVoicePlay = null;
        tvVisible.setOnClickListener(null);
        tvVisible = null;
        tvGone.setOnClickListener(null);
        tvGone = null;
    }
}
