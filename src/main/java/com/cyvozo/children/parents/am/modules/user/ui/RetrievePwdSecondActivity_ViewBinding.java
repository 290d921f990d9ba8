/*
 * ButterKnife binding for RetrievePwdSecondActivity. The constructor looks up each annotated view
 * under the given root, casts it and assigns it to the activity's field, and it wires the two
 * delete icons and the finish button to onViewClicked. Those three views are also kept here so
 * that unbind can detach their listeners. unbind clears every field it set and may run only once
 * per binding.
 */
package com.cyvozo.children.parents.am.modules.user.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.view.CountDownTextView;

import org.cocos2d.demo.R;

public class RetrievePwdSecondActivity_ViewBinding implements Unbinder {
    private RetrievePwdSecondActivity target;

    private View passwordDelView;
    private View confirmPasswordDelView;
    private View finishView;

    @UiThread
    public RetrievePwdSecondActivity_ViewBinding(RetrievePwdSecondActivity target) {
        // Without an explicit root the window's decor view is searched, so the activity's layout
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RetrievePwdSecondActivity_ViewBinding(final RetrievePwdSecondActivity target, View source) {
        this.target = target;

        // findRequiredView and findRequiredViewAsType throw when an id is absent, and the quoted
        // text names the field in that error message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolBar.class);
        target.textViewCountDown = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.textViewCountDown, "field 'textViewCountDown'", CountDownTextView.class);
        target.verifyCodeInput = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.verifyCodeInput, "field 'verifyCodeInput'", EditText.class);
        target.divider1 = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.divider1, "field 'divider1'");
        target.passwordVisible = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.passwordVisible, "field 'passwordVisible'", CheckBox.class);
        // This local variable shadows the field of the same name, so the view is also copied to
        // this.passwordDelView for unbind.
        View passwordDelView = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.passwordDel, "field 'passwordDel' and method 'onViewClicked'");
        target.passwordDel = Utils.castView(passwordDelView, com.cyvozo.children.parents.aidl.R.id.passwordDel, "field 'passwordDel'", ImageView.class);
        this.passwordDelView = passwordDelView;
        // DebouncingOnClickListener drops a click that arrives while an earlier click from any
        // debouncing listener is still pending, so a fast double tap triggers onViewClicked only
        // once.
        passwordDelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.passwordInput = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.passwordInput, "field 'passwordInput'", EditText.class);
        target.divider2 = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.divider2, "field 'divider2'");
        target.confirmPasswordVisible = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.confirmPasswordVisible, "field 'confirmPasswordVisible'", CheckBox.class);
        View confirmPasswordDelView = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.confirmPasswordDel, "field 'confirmPasswordDel' and method 'onViewClicked'");
        target.confirmPasswordDel = Utils.castView(confirmPasswordDelView, com.cyvozo.children.parents.aidl.R.id.confirmPasswordDel, "field 'confirmPasswordDel'", ImageView.class);
        this.confirmPasswordDelView = confirmPasswordDelView;
        confirmPasswordDelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.confirmPasswordInput = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.aidl.R.id.confirmPasswordInput, "field 'confirmPasswordInput'", EditText.class);
        target.divider3 = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.divider3, "field 'divider3'");
        // Fetched untyped first because the same view serves both the field and the click
        // listener; castView then checks that it is a TextView.
        View finishView = Utils.findRequiredView(source, com.cyvozo.children.parents.aidl.R.id.textViewFinish, "field 'textViewFinish' and method 'onViewClicked'");
        target.textViewFinish = Utils.castView(finishView, com.cyvozo.children.parents.aidl.R.id.textViewFinish, "field 'textViewFinish'", TextView.class);
        this.finishView = finishView;
        finishView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RetrievePwdSecondActivity target = this.target;
        // A null target marks a binding that is already unbound, so a second unbind throws instead
        // of clearing twice.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor set, which is why the activity null-checks
        // textViewCountDown and the delete icons.
        target.toolbar = null;
        target.textViewCountDown = null;
        target.verifyCodeInput = null;
        target.divider1 = null;
        target.passwordVisible = null;
        target.passwordDel = null;
        target.passwordInput = null;
        target.divider2 = null;
        target.confirmPasswordVisible = null;
        target.confirmPasswordDel = null;
        target.confirmPasswordInput = null;
        target.divider3 = null;
        target.textViewFinish = null;

        // Removing the listeners drops the reference to the activity held by each anonymous
        // listener.
        passwordDelView.setOnClickListener(null);
        passwordDelView = null;
        confirmPasswordDelView.setOnClickListener(null);
        confirmPasswordDelView = null;
        finishView.setOnClickListener(null);
        finishView = null;
    }
}
