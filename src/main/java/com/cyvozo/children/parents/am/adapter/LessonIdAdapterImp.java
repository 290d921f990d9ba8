/*
 * Binds each finished-lesson card in a RecyclerView list: the lesson time range, rounded course
 * icon, title, teacher, knowledge points, and a status block whose texts, icons and visibility
 * follow the lesson state and homework flags. convert sets both the shown and the hidden case for
 * most views, because rows are recycled and would otherwise keep the previous card's state. The
 * bottom buttons register child click listeners, so the host screen handles their taps through the
 * adapter's child-click callback. replaceCourse lets the host swap one card in place after its
 * data is refreshed, and getCourseCount reports the list size.
 */
package com.cyvozo.children.parents.am.adapter;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.FinishCourseIdBean;
import com.cyvozo.children.parents.am.image.ImageLoader2;
import com.cyvozo.lib_common.util.DensityUtils;
import com.cyvozo.lib_common.util.StringUtils2;

public class LessonIdAdapterImp extends BaseQuickAdapter<FinishCourseIdBean.FinishedCourseCardVOsBean, BaseViewHolder> {

    /**
     * Rounding radius for the course icon, converted once from 3dp to pixels when the adapter is
     * created.
     */
    int cornerRadius = DensityUtils.dpToPx(3.0F);
    int padding = DensityUtils.dpToPx(20.0F);

    public LessonIdAdapterImp() {
        super(R.layout.item_recycler_lesson_id, null);
    }


    @Override
    protected void convert(BaseViewHolder helper, FinishCourseIdBean.FinishedCourseCardVOsBean item) {

        // The start is printed as date, short weekday and time, then only the end's hours and
        // minutes follow after a dash, so the card reads as date weekday start-end and the end's
        // date is not shown.
        helper.setText(R.id.tv_time, DateFormat.format("yyyy-MM-dd E HH:mm", item.getLessonStartTime()).toString() + DateFormat.format("-HH:mm", item.getLessonEndTime()));
        ImageView imageView = helper.getView(com.airclass.children.parents.am.R.id.iv_icon);
        ImageLoader2.loadRoundedWithPlaceholder(mContext, item.getCourseIcon(), imageView, cornerRadius, R.drawable.shape_item_accompany_gray_bg);
        ((TextView) helper.getView(com.airclass.children.parents.am.R.id.tv_title)).setText(item.getCourseName());
        helper.getView(R.id.tv_test_comment_course).setVisibility(item.isTestCourse() ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(item.getCoursePointsStr())) {
            helper.getView(R.id.tv_course_lore).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_course_lore).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_course_lore, String.format("课程知识: %s", item.getCoursePointsStr()));
        }
        helper.setText(R.id.tv_teacher, String.format("上课老师: %s", item.getCourseTeacher()));
        // The exception marker shows for every lesson state except 3, the state that offers the
        // report link below.
        helper.getView(R.id.v_course_exception).setVisibility(item.getLessonState() != 3 ? View.VISIBLE : View.GONE);
        TextView tv_course_status = helper.getView(com.airclass.children.parents.am.R.id.tv_course_status);
        // State 5 shows the cancelled text with no icon and hides the homework line; the icon is
        // cleared because a recycled row may still carry the report arrow.
        if (item.getLessonState() == 5) {
            tv_course_status.setVisibility(View.VISIBLE);
            tv_course_status.setText("课程已取消");
            tv_course_status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            helper.getView(R.id.tv_course_job_pro).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_course_job_pro).setVisibility(item.isHasHomework() ? View.VISIBLE : View.GONE);
            if (item.isHasHomework()) {
                // Example: finished homework with a ratio of 80% gives the finished text followed
                // by the bracketed ratio note; an empty ratio drops the note entirely.
                helper.setText(R.id.tv_course_job_pro, String.format(item.isFinishedHomework() ? "课后作业已完成%s" : "宝贝还没做课后作业%s", TextUtils.isEmpty(item.getHomeWorkFinishRatio()) ? "" : String.format("（%s的宝贝已完成）", item.getHomeWorkFinishRatio())));
            }
            switch (item.getLessonState()) {
                case 3:
                    tv_course_status.setText("点击查看课程报告");
                    tv_course_status.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.getLessonState() == 3 ? R.drawable.icon_class_report_go : 0, 0);
                    // For course type 2 the report link appears only when a regular report string
                    // is present; other types always show it.
                    if (item.getCourseType() == 2) {
                        tv_course_status.setVisibility(!StringUtils2.isEmpty(item.getRegularReport()) ? View.VISIBLE : View.GONE);
                    } else {
                        tv_course_status.setVisibility(View.VISIBLE);
                    }

                    break;
                case 4:
                    tv_course_status.setVisibility(View.VISIBLE);
                    tv_course_status.setText("你的宝贝缺席了本节课程");
                    tv_course_status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    break;
                // Any other state hides the status line.
                default:
                    tv_course_status.setVisibility(View.GONE);
                    break;

            }
        }
        // Must run after the status visibility is settled above: the container shows when there is
        // homework or a status line, and hides only when both are absent.
        helper.getView(R.id.item_course_report_and_work_pro).setVisibility((item.isHasHomework() || tv_course_status.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);

        LinearLayout bottombtnlayout = helper.getView(R.id.ll_bottom);
        // Cancelled lessons lose the whole button bar and its divider, which is why the button
        // setup below is skipped for state 5.
        bottombtnlayout.setVisibility(item.getLessonState() == 5 ? View.GONE : View.VISIBLE);
        helper.getView(R.id.view_h_line).setVisibility(item.getLessonState() == 5 ? View.GONE : View.VISIBLE);
        TextView tvMoney = helper.getView(R.id.tv_money);
        // The reward label shows only for state 3 lessons the parent has not rated; its text is
        // filled in the not-rated branch further down, and a rated lesson keeps the label hidden.
        tvMoney.setVisibility(!item.isParentEvaluated() && item.getLessonState() == 3 ? View.VISIBLE : View.GONE);
        if (item.getLessonState() != 5) {
            // Taps on these three buttons reach the host through the adapter's child-click
            // callback; cancelled rows register none.
            helper.addOnClickListener(R.id.btn_job);
            helper.addOnClickListener(R.id.btn_course_back);
            helper.addOnClickListener(R.id.btn_course_comment);


            /**
             * 按钮作业的显示状态
             */

            if (item.isHasHomework()) {
                helper.getView(R.id.tab_job_report).setVisibility(View.VISIBLE);
                helper.setText(R.id.btn_job, item.getHomeworkTitle());
                helper.getView(R.id.v_job_dot).setVisibility(item.isHasHomeworkRedPoint() ? View.VISIBLE : View.GONE);
            } else {
                helper.getView(R.id.tab_job_report).setVisibility(View.GONE);
            }

            /**
             * 按钮课程回放
             */
            if (item.isHasReplay()) {
                // Replay stays disabled for type 1 lessons in state 4 even when a replay exists;
                // without a replay it is always disabled.
                if (item.getType() == 1 && item.getLessonState() == 4) {
                    helper.getView(R.id.btn_course_back).setEnabled(false);
                } else {
                    helper.getView(R.id.btn_course_back).setEnabled(true);
                }
            } else {
                helper.getView(R.id.btn_course_back).setEnabled(false);
            }


            /**
             * 按钮课程评价
             */
            if (item.isParentEvaluated()) {
                helper.setText(R.id.btn_course_comment, "查看评价");
            } else {
                helper.setText(R.id.btn_course_comment, "课程未评价");
                // Example: 20 evaluation points gives "+20" followed by the coin label.
                tvMoney.setText(String.format("+%d彩虹币", item.getParentEvaluatePoints()));
            }
            // Rating is possible only in state 3, although the button text still switches between
            // the view and not-rated wording in other states.
            helper.getView(R.id.btn_course_comment).setEnabled(item.getLessonState() == 3);


        }
    }


    public int getCourseCount() {
        // Returns 0 instead of failing when no data list is set.
        return getData() != null ? getData().size() : 0;
    }

    public void replaceCourse(int currentTabAdapterPosition, FinishCourseIdBean.FinishedCourseCardVOsBean courseIdRep) {
        if (currentTabAdapterPosition >= 0) {
            // Swaps only when the position is inside the list and the card there has the same
            // course id, so a list that changed since the position was taken is left alone; a
            // negative position is ignored above.
            if (getData().size() > 0 && currentTabAdapterPosition < getData().size() && getData().get(currentTabAdapterPosition).getCourseId() == courseIdRep.getCourseId()) {
                getData().set(currentTabAdapterPosition, courseIdRep);
                // Adapter rows count header views first, so the header count is added: with one
                // header, data index 2 refreshes adapter row 3.
                notifyItemChanged(currentTabAdapterPosition + getHeaderLayoutCount());
            }
        }
    }
}
