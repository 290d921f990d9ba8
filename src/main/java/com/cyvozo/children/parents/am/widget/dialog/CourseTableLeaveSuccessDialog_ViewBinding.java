/*
 * Binds CourseTableLeaveSuccessDialog's content text view, makes the submit button call its
 * onClick, and undoes both on unbind.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;

public class CourseTableLeaveSuccessDialog_ViewBinding implements Unbinder {
    private CourseTableLeaveSuccessDialog target;

    private View btnSubmitView;

    /**
     * Searches the dialog window's decor view for the ids.
     */
    @UiThread
    public CourseTableLeaveSuccessDialog_ViewBinding(CourseTableLeaveSuccessDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseTableLeaveSuccessDialog_ViewBinding(final CourseTableLeaveSuccessDialog target, View source) {
        this.target = target;

        View view;
        // Fails at bind time when tv_content is missing or is not a TextView.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, com.airclass.children.parents.am.R.id.btn_submit, "method 'onClick'");
        btnSubmitView = view;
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
        CourseTableLeaveSuccessDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvContent = null;

        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
