package com.cyvozo.children.parents.am.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.children.parents.aidl.R;

/**
 * Confirms a leave that uses one of the free leaves: how many lessons it uses and how many free leaves
 * remain. Subclasses handle the confirm button (textViewPositive) in onClick and call super to close.
 */
public class CourseTableLeaveUseCourseDialog extends BaseDialog implements View.OnClickListener {

    private final TextView tvConsume;
    private final TextView tvRemaining;

    public CourseTableLeaveUseCourseDialog(Context context) {
        super(context, R.style.customDialog);
        setDialogWidth();
        tvConsume = mRootView.findViewById(R.id.tv_consume_hint);
        tvRemaining = mRootView.findViewById(R.id.tv_remaining_leave);
        mRootView.findViewById(R.id.textViewPositive).setOnClickListener(this);
        mRootView.findViewById(R.id.textViewNegative).setOnClickListener(this);
    }

    public void showConsumeHint(int courseNum) {
        tvConsume.setText(String.format("确定请假将消耗您 %d 节课程", courseNum));
    }

    public void showRemainingLeave(int leaveNum) {
        tvRemaining.setText(String.format("剩余免费请假 %d 次", leaveNum));
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.dialog_course_table_leave_use_course;
    }
}
