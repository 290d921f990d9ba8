/*
 * Fills the four view fields of a NewsSingleLayout holder from one inflated news row and clears
 * them on unbind. createItemView in HomeNewsSingleFragment reaches this class through
 * ButterKnife.bind, passing the holder and the row's root view.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.R;

public class HomeNewsSingleFragment$NewsSingleLayout_ViewBinding implements Unbinder {
    private HomeNewsSingleFragment.NewsSingleLayout target;

    @UiThread
    public HomeNewsSingleFragment$NewsSingleLayout_ViewBinding(HomeNewsSingleFragment.NewsSingleLayout target,
            View source) {
        this.target = target;

        // Each lookup throws if the row lacks that id or the view is not the named type, so the
        // row layout has to provide all four.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.date, "field 'date'", TextView.class);
        target.viewCount = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.viewCount, "field 'viewCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeNewsSingleFragment.NewsSingleLayout target = this.target;
        // Calling unbind twice throws, because the first call left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.title = null;
        target.date = null;
        target.viewCount = null;
    }
}
