/*
 * Binds the RecyclerView and refresh layout of an AiHasBoughtListActivity by id and nulls them on
 * unbind. The views come from the window's decor view or from a given source view.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;

import org.cocos2d.demo.R;

public class AiHasBoughtListActivity_ViewBinding implements Unbinder {
    private AiHasBoughtListActivity target;

    @UiThread
    public AiHasBoughtListActivity_ViewBinding(AiHasBoughtListActivity target) {
        // Without a source, the lookup searches the whole window decor view, so the activity's
        // layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AiHasBoughtListActivity_ViewBinding(AiHasBoughtListActivity target, View source) {
        this.target = target;

        // Both lookups throw if the id is absent or the view has the wrong type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'recyclerView'", RecyclerView.class);
        target.mCommonRefreshLayout = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.refresh_layout, "field 'mCommonRefreshLayout'", CommonRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AiHasBoughtListActivity target = this.target;
        // Unbinding twice throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.mCommonRefreshLayout = null;
    }
}
