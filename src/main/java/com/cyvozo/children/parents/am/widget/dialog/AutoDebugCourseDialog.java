/*
 * Shows a dialog that neither the back key nor a touch outside it can close. Its submit button
 * only forwards the click to a listener set by the caller, so whether the dialog goes away depends
 * on that listener.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.content.Context;
import android.view.View;

import butterknife.OnClick;

import com.cyvozo.children.parents.aidl.R;

public class AutoDebugCourseDialog extends BaseDialog {

    View.OnClickListener clickListener;

    public AutoDebugCourseDialog(Context context) {
        super(context, R.style.DialogTheme);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.dialog_auto_debug_course;
    }

    @OnClick(R.id.btn_submit)
    public void click(View v) {
        // With no listener set, tapping submit does nothing.
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
}
