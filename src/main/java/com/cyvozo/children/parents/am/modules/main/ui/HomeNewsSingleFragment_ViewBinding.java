/*
 * Binds HomeNewsSingleFragment's single content LinearLayout from the root view and nulls it on
 * unbind. The lookup fails at bind time if the id is missing or the view is another type.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.appsflyer.R;

public class HomeNewsSingleFragment_ViewBinding implements Unbinder {
    private HomeNewsSingleFragment target;

    @UiThread
    public HomeNewsSingleFragment_ViewBinding(HomeNewsSingleFragment target, View source) {
        this.target = target;

        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeNewsSingleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any second unbind throw instead of running again.
        this.target = null;

        target.content = null;
    }
}
