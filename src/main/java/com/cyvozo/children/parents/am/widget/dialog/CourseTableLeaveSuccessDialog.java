/*
 * Shows a leave-success message in a dialog; callers set the text through the exposed content
 * view, and the submit button just closes the dialog.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.children.parents.aidl.R;

public class CourseTableLeaveSuccessDialog extends BaseDialog {
    @BindView(R.id.tv_content)
    TextView tvContent;

    public CourseTableLeaveSuccessDialog(Context context) {
        super(context, R.style.customDialog);
        setDialogWidth();
    }

    /**
     * Returns null until the views are bound.
     */
    public TextView getTvContent() {
        return tvContent;
    }

    @OnClick({R.id.btn_submit})
    public void onClick(View view) {
        dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.dialog_course_table_leave_success;
    }
}
