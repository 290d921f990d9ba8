/*
 * Connects the network-check screen's views to its fields and routes clicks on the error view to
 * its onClick. Each required view is looked up by id under the given root and cast to the field's
 * type, failing when absent. unbind clears every field and the one listener, and it may run only
 * once.
 */
package com.cyvozo.children.parents.am.modules.devicecheck.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.cyvozo.children.parents.am.widget.CommonToolBar;

import org.cocos2d.demo.R;

public class NetworkCheckActivity_ViewBinding implements Unbinder {
    private NetworkCheckActivity target;

    /**
     * Kept only so unbind can remove the listener set on the error view.
     */
    private View viewErrorView;

    @UiThread
    public NetworkCheckActivity_ViewBinding(NetworkCheckActivity target) {
        // Without an explicit root, the lookups run against the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NetworkCheckActivity_ViewBinding(final NetworkCheckActivity target, View source) {
        this.target = target;

        View view;
        target.mCommonToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mCommonToolBar'", CommonToolBar.class);
        target.mErrGroupView = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.cl_err, "field 'mErrGroupView'", LinearLayout.class);
        // One lookup serves two purposes: it fills mTvNetworkErr and receives the debounced
        // listener that forwards clicks to onClick.
        view = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.errorView, "field 'mTvNetworkErr' and method 'onClick'");
        target.mTvNetworkErr = Utils.castView(view, com.cyvozo.children.parents.aidl.R.id.errorView, "field 'mTvNetworkErr'", TextView.class);
        viewErrorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remaining views are plain field bindings with no listeners, so unbind only needs to
        // null them.
        target.mSvgaImageView = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.svg_image, "field 'mSvgaImageView'", SVGAImageView.class);
        target.mIvNetworkState = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.iv_network_state, "field 'mIvNetworkState'", ImageView.class);
        target.mTvNetworkState = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.tv_network_state, "field 'mTvNetworkState'", TextView.class);
        target.mIvProState = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.iv_pro_state, "field 'mIvProState'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NetworkCheckActivity target = this.target;
        // Calling unbind twice throws, because the first call clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonToolBar = null;
        target.mErrGroupView = null;
        target.mTvNetworkErr = null;
        target.mSvgaImageView = null;
        target.mIvNetworkState = null;
        target.mTvNetworkState = null;
        target.mIvProState = null;

        // Detaching the listener drops its reference to the target along with the view reference.
        viewErrorView.setOnClickListener(null);
        viewErrorView = null;
    }
}
