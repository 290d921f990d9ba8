/*
 * Links the fragment's recyclerView and refreshView fields to views inside the root view it is
 * given, and clears both on unbind.
 */
package com.cyvozo.children.parents.am.modules.ailearning.recommend;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airclass.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;

public final class AiRecommendListFragment_ViewBinding implements Unbinder {
    private AiRecommendListFragment target;

    /**
     * The caller passes the root view to search. This class has no constructor that uses a window.
     */
    @UiThread
    public AiRecommendListFragment_ViewBinding(AiRecommendListFragment target, View source) {
        this.target = target;

        // The two ids come from different R classes: recycler_view from the app package's R and
        // contentView from org.cocos2d.demo.R. Each lookup throws if its view is absent or has the
        // wrong type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, org.cocos2d.demo.R.id.contentView, "field 'refreshView'", CommonRefreshLayout.class);

    }

    @Override
    public void unbind() {
        AiRecommendListFragment target = this.target;
        // Rejects a repeated unbind. target is set to null first, and then each view field is
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshView = null;
    }
}
