/*
 * Confirmation dialog for moving a course to a new time slot. bindCourses or
 * bindCoursesWithPadding write the subject, the old and new time ranges and a teacher-change note
 * into the bound views. Both the confirm and cancel buttons dismiss the dialog through onClick. A
 * caller that wants to act on confirmation installs its own listener with setPositiveListener,
 * which takes the place of the dismiss handler on that button.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.CourseScheduleCardsBean;
import com.cyvozo.children.parents.aidl.api.bean.FilterCourseInfo;
import com.cyvozo.lib_common.util.DateUtils;
import com.cyvozo.lib_common.util.DensityUtils;

public class ChangeCourseDialog extends BaseDialog {

    @BindView(com.airclass.children.parents.am.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time_1)
    TextView tvTime1;
    @BindView(R.id.tv_time_2)
    TextView tvTime2;
    @BindView(R.id.tv_change_teacher)
    TextView tvTeacher;
    @BindView(R.id.textViewPositive)
    View textViewPositive;
    @BindView(R.id.ll_inner)
    LinearLayout llInner;

    public ChangeCourseDialog(Context context) {
        super(context, R.style.customDialog);
        setDialogWidth();
    }

    /**
     * Replaces the listener that the binding put on the confirm view, so afterwards a tap there
     * runs only this listener and no longer goes through onClick. textViewPositive must already be
     * bound, or this throws NullPointerException.
     */
    public void setPositiveListener(View.OnClickListener listener) {
        textViewPositive.setOnClickListener(listener);
    }

    @OnClick({R.id.textViewPositive, R.id.textViewCancel})
    public void onClick(View view) {
        dismiss();
    }

    public void bindCourses(CourseScheduleCardsBean oldCourseInfo, FilterCourseInfo newCourseInfo) {
        bindCoursesWithPadding(oldCourseInfo, newCourseInfo, false);
    }

    public void bindCoursesWithPadding(CourseScheduleCardsBean oldCourseInfo, FilterCourseInfo newCourseInfo, boolean isChangePadding) {
        // If either course is null, the text views keep their previous content, but the padding
        // step below still runs.
        if (oldCourseInfo != null && newCourseInfo != null) {
            boolean makeUpFlag = oldCourseInfo.isMakeUpCourseFlag();
            // A teacher change is flagged only when the old course names a teacher and the new
            // name differs. For example, old "A" and new "B" shows the note, while an empty old
            // name hides it even when the new course has one.
            boolean isChangeTeacher = !TextUtils.isEmpty(oldCourseInfo.getTeacherName()) &&
                    !oldCourseInfo.getTeacherName().equals(newCourseInfo.getTeacherName());
            tvTitle.setText(String.format(makeUpFlag ? "【%s】的补课时间将选为" :
                    "【%s】的课程时间将", oldCourseInfo.getSubjectName()));
            tvTime1.setText(String.format("从%s更换为",
                    DateUtils.formatTimeRange(oldCourseInfo.getStartTime(), oldCourseInfo.getEndTime())));
            tvTime2.setText(DateUtils.formatTimeRange(newCourseInfo.getStartTime(), newCourseInfo.getEndTime()));

            String changeTeachTips = makeUpFlag ? "注：上课老师将会更换" : "注：更换后上课老师也会更换";
            // For a make-up course the "from" line is hidden, so only the title and the new time
            // range show.
            tvTime1.setVisibility(makeUpFlag ? View.GONE : View.VISIBLE);
            tvTeacher.setVisibility(isChangeTeacher ? View.VISIBLE : View.GONE);
            tvTeacher.setText(changeTeachTips);
        }
        if (isChangePadding) {
            // Converts 12 dp to pixels for the current screen density and applies it to top and
            // bottom only, which also sets left and right padding to zero.
            int padding = DensityUtils.dpToPx(12f);
            llInner.setPadding(0, padding, 0, padding);
        }
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.dialog_change_course;
    }
}
