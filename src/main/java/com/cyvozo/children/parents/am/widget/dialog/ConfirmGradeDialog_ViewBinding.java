/*
 * Binds ConfirmGradeDialog's grade field, sends clicks on the grade field, cancel and positive
 * views to its onClick, and undoes all of this in unbind.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;

public class ConfirmGradeDialog_ViewBinding implements Unbinder {
    private ConfirmGradeDialog target;

    private View etSelectGradeView;
    private View textViewCancelView;
    private View textViewPositiveView;

    /**
     * For a dialog, the window's decor view is the root that is searched for the ids.
     */
    @UiThread
    public ConfirmGradeDialog_ViewBinding(ConfirmGradeDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfirmGradeDialog_ViewBinding(final ConfirmGradeDialog target, View source) {
        this.target = target;

        View view;
        // The grade view is both the EditText field and a click source; the cast fails at bind
        // time if it is of another type.
        view = Utils.findRequiredView(source, R.id.et_select_grade, "field 'etGrade' and method 'onClick'");
        target.etGrade = Utils.castView(view, R.id.et_select_grade, "field 'etGrade'", EditText.class);
        etSelectGradeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.textViewCancel, "method 'onClick'");
        textViewCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.textViewPositive, "method 'onClick'");
        textViewPositiveView = view;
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
        ConfirmGradeDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etGrade = null;

        etSelectGradeView.setOnClickListener(null);
        etSelectGradeView = null;
        textViewCancelView.setOnClickListener(null);
        textViewCancelView = null;
        textViewPositiveView.setOnClickListener(null);
        textViewPositiveView = null;
    }
}
