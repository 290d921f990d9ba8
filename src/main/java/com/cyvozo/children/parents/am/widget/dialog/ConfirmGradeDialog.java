/*
 * Asks the user to confirm a grade in a dialog whose grade field is filled from the current user's
 * profile when it starts. Taps on the grade field and on the positive button are both handed to
 * one listener set by the caller, which can track the choice through getSelectedGrade and
 * setSelectedGrade. Cancel closes the dialog.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.TestCenterGradeSubjectDict;
import com.cyvozo.children.parents.am.util.UserInfoHelper;

/**
 * 校验年级弹窗
 */

public class ConfirmGradeDialog extends BaseDialog {
    @BindView(R.id.et_select_grade)
    protected EditText etGrade;

    /**
     * Receives the clicked view, so it must tell the grade field from the positive button by id.
     */
    View.OnClickListener clickListener;
    TestCenterGradeSubjectDict selectedGrade;


    public ConfirmGradeDialog(Context context) {
        super(context, R.style.customDialog);
        setDialogWidth(0.9f);
    }

    public TestCenterGradeSubjectDict getSelectedGrade() {
        return selectedGrade;
    }

    /**
     * etGrade must already be bound, because the label is written before the grade is stored.
     */
    public void setSelectedGrade(TestCenterGradeSubjectDict selectedGrade) {
        etGrade.setText(selectedGrade.getLabel());
        this.selectedGrade = selectedGrade;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @OnClick({R.id.textViewPositive, R.id.et_select_grade, R.id.textViewCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textViewCancel:
                dismiss();
                break;
            // Positive falls through into the grade field case, so both forward to clickListener;
            // nothing happens when no listener is set.
            case R.id.textViewPositive:

            case R.id.et_select_grade:
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Returns early while the views are unbound.
        if (etGrade == null) {
            return;
        }
        // 填入个人信息中的年级
        String grade = UserInfoHelper.getCurrentUser().getStuGrade();
        if (TextUtils.isEmpty(grade)) {
            return;
        }
        etGrade.setText(grade);

    }

    @Override
    public void setDialogWidth() {

        super.setDialogWidth();
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.dialog_grade_confirmation;
    }
}
