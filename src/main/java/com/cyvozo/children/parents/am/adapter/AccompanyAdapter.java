/*
 * Renders each CourseInfo as a three-stage progress card (preview or device check, lesson, lesson
 * end) and runs a live countdown when a lesson's day count is not positive. convert first fills
 * the common text, click targets and subject colour. A switch on the lesson status then picks the
 * filled rings, the highlighted panel and the lesson button state. A second pass on course type
 * and preview status fills the preview and report area. The countdown view reports each second to
 * updateCountdown, which turns the lesson button red once the remaining time reaches the
 * threshold. When the countdown ends, onCountdownFinished moves the item to WAIT_FOR_TEACHER and
 * rebinds all rows.
 */
package com.cyvozo.children.parents.am.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.CourseInfo;
import com.cyvozo.children.parents.aidl.api.bean.LessonStatus;
import com.cyvozo.children.parents.am.util.CountdownAttachListener;
import com.cyvozo.children.parents.am.widget.countdown.CountdownView;
import com.cyvozo.lib_common.util.StringUtils2;

import java.util.List;

public class AccompanyAdapter extends BaseQuickAdapter<CourseInfo, BaseViewHolder> {

    /**
     * One flag is shared by every row, so the latest interval callback from any row decides it.
     */
    private boolean inCountdownWindow; // 是否进入倒计时窗口
    /**
     * Passed to setOnCountdownIntervalListener in startCountdown, so updateCountdown runs about
     * once per second while a live countdown is shown.
     */
    private long countdownInterval = 1000; // 倒计时回调间隔（毫秒）
    /**
     * 20 * 60 * 1000 + 1000 = 1,201,000 ms, which is 20 minutes plus one second; a remainTime at
     * or below this is treated as inside the window.
     */
    private long urgentThreshold = 20 * 60 * 1000 + 1000; // 倒计时窗口阈值（毫秒）

    /**
     * Starts with no data; items arrive later through the base adapter's data methods.
     */
    public AccompanyAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    public AccompanyAdapter(@LayoutRes int layoutResId, @Nullable List<CourseInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Changes the status on the item object held in the adapter's data, then rebinds every row so
     * convert takes the WAIT_FOR_TEACHER branch, which hides the countdown and shows a red,
     * enabled lesson button.
     */
    private void onCountdownFinished(CourseInfo courseInfo, CountdownView view) {
        // 动态倒计时结束：变更状态为等待老师上课
        courseInfo.setLessonStatus(LessonStatus.WAIT_FOR_TEACHER);
        notifyDataSetChanged();
    }

    /**
     * Example: remainTime 1,200,000 is at most 1,201,000, so the button is selected, shows the red
     * icon and is enabled; remainTime 1,500,000 gives the grey icon and a disabled button.
     */
    private void updateCountdown(TextView tvLesson, CountdownView view, long remainTime) {
        if (remainTime <= urgentThreshold) {
            inCountdownWindow = true;
        } else {
            inCountdownWindow = false;
        }
        // The selected state and the icon follow the same flag, so the button background and its
        // drawable never disagree.
        tvLesson.setSelected(inCountdownWindow);
        setGoIconState(tvLesson, inCountdownWindow);
    }

    /**
     * An interval listener is attached to every row that shows the live countdown, whatever
     * state other rows are in.
     */
    private void startCountdown(CountdownView lessonCountdown, TextView tvLesson) {
        lessonCountdown.setOnCountdownIntervalListener(countdownInterval, (view, remainTime) -> updateCountdown(tvLesson, view, remainTime));
    }

    /**
     * Besides swapping the icon, this enables or disables the view, so a grey icon always comes
     * with a disabled view and a red icon with an enabled one.
     */
    private void setGoIconState(TextView textView, boolean goIconRed) {
        Drawable goIcon = mContext.getResources().getDrawable(goIconRed
                ? R.drawable.icon_accompany_go_red
                : R.drawable.icon_accompany_go_grey);
        // Only the end (right) slot gets the icon; passing null for the other three clears any
        // drawables set there on an earlier bind, and intrinsic bounds size the icon by its own
        // dimensions.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, goIcon, null);
        textView.setEnabled(goIconRed);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseInfo item) {
        // The position stored as the row's tag is read back before the status switch and compared
        // with getLayoutPosition before a live countdown is attached.
        int layoutPosition = helper.getLayoutPosition();
        helper.itemView.setTag(layoutPosition);
        // The joined text both fills textViewKnowledgePoints and decides visibility:
        // clKnowledgePoints is shown only when the joined string has at least one character,
        // otherwise it is GONE.
        String knowledgePoints = StringUtils2.join(item.getKnowledgePoints());
        // 知识点控件
        helper.setGone(R.id.clKnowledgePoints, knowledgePoints.length() > 0);
        // The time line is built as startDate, a space, startTime, a hyphen and endTime, in that
        // order.
        helper.setText(R.id.textViewSubjectTag, item.getIconWord())
                .setText(R.id.textViewSubject, item.getSubject())
                .setText(R.id.textViewKnowledgePoints, knowledgePoints)
                .setText(R.id.textViewTeacher, "上课老师：" + item.getTeacher())
                .setText(R.id.textViewLessonTime, "上课时间：" + item.getStartDate() + " " + item.getStartTime()
                        + "-" + item.getEndTime());

        // Registering these ids lets the base adapter forward taps on them to the host's
        // item-child click listener; tv_see_introduce is added only when a teacher URL exists.
        helper.addOnClickListener(R.id.textViewLessonGrey)
                .addOnClickListener(R.id.textViewReport)
                .addOnClickListener(R.id.clRightProcess1)
                .addOnClickListener(R.id.clRightProcess3)
                .addOnClickListener(R.id.tvPreViewWare);    // 课件预览
        View evaluationView = helper.getView(R.id.tvEvaluation);

        // mutate() gives this row its own drawable state, so recolouring one subject tag does not
        // recolour others sharing the same background; the cast requires the background to be a
        // GradientDrawable.
        GradientDrawable tvSubjectTag = (GradientDrawable) helper.getView(R.id.textViewSubjectTag).getBackground().mutate();
        // Color.parseColor throws IllegalArgumentException if getIconColor is not a parseable
        // colour string such as "#RRGGBB".
        tvSubjectTag.setColor(Color.parseColor(item.getIconColor()));

        View clPreviewWithDevice = helper.getView(R.id.clPreviewWithDevice); // 预习与设备调试进度栏
        View clRightProcess1 = helper.getView(R.id.clRightProcess1);

        ImageView ivPreviewWithDevice = helper.getView(R.id.ivPreviewWithDevice);
        TextView textViewPreviewWithDevice = helper.getView(R.id.textViewPreviewWithDevice);
        TextView tvPreviewStatus = helper.getView(R.id.textViewPreviewWithDeviceDesc);  //预习状态
        TextView tvPreViewWare = helper.getView(R.id.tvPreViewWare);    //课件预览按钮
        helper.getView(R.id.clLesson);
        View viewTopLine2 = helper.getView(R.id.viewTopLine2);
        View clRightProcess2 = helper.getView(R.id.clRightProcess2);

        TextView textViewLessonDesc = helper.getView(R.id.textViewLessonDesc);  //上课状态
        TextView textViewLessonGrey = helper.getView(R.id.textViewLessonGrey);
        ImageView ivLesson = helper.getView(R.id.ivLesson);
        TextView textViewCountdownDays = helper.getView(R.id.textViewCountdownDays); // 倒计时天数
        CountdownView lessonCountdown = helper.getView(R.id.countDownTime); // 动态倒计时

        // Reset before the switch; every listed status sets it again, so this value only stays for
        // a status the switch does not handle.
        textViewLessonDesc.setSelected(false);

        helper.getView(R.id.clLessonEnd);
        View clRightProcess3 = helper.getView(R.id.clRightProcess3);
        ImageView ivLessonEnd = helper.getView(R.id.ivLessonEnd);

        TextView tvHomeWorkWithReport = helper.getView(R.id.tvHomeWorkWithReport);      //课后作业完成状态
        TextView textViewReport = helper.getView(R.id.textViewReport);  //家长报告
        TextView textViewLessonEndDesc = helper.getView(R.id.textViewLessonEndDesc);    //课程结束文案


        // The intro link is hidden when the URL is null or empty, and only becomes a click target
        // when it is shown.
        if (TextUtils.isEmpty(item.getAboutTeacherUrl())) {    // 了解老师文案
            helper.getView(R.id.tv_see_introduce).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_see_introduce).setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.tv_see_introduce);
        }

        // The switch has no default branch, so a status outside the six cases leaves the views as
        // a previous bind left them; a null status makes the switch throw.
        int tag = ((int) helper.itemView.getTag());
        // 课程状态处理
        switch (item.getLessonStatus()) {
            // Before the lesson, the first panel is highlighted, and the button stays visible but
            // grey unless a live countdown later marks it red.
            case WAIT_TO_START:// 待上课
                ivPreviewWithDevice.setSelected(true);// 预习进度环填充
                ivLesson.setSelected(false); // 上课进度环
                ivLessonEnd.setSelected(false); // 课程结束进度环

                clRightProcess1.setSelected(true); // 进行预习
                clRightProcess2.setSelected(false);
                clRightProcess3.setSelected(false);

                textViewLessonDesc.setSelected(false);
                textViewLessonDesc.setText("距上课：");
                textViewLessonGrey.setVisibility(View.VISIBLE);

                // Example: getCountdownDays() of 3 shows "3天" with a grey, disabled button; 0 or
                // less hides the day text and shows the CountdownView instead.
                if (item.getCountdownDays() > 0) {
                    textViewCountdownDays.setVisibility(View.VISIBLE);
                    lessonCountdown.setVisibility(View.GONE);
                    textViewCountdownDays.setText(item.getCountdownDays() + "天");

                    textViewLessonGrey.setSelected(false);
                    setGoIconState(textViewLessonGrey, false);
                } else { // 不足一天，显示动态倒计时
                    textViewCountdownDays.setVisibility(View.GONE);
                    lessonCountdown.setVisibility(View.VISIBLE);
                    // The interval listener is attached only when the stored tag equals the
                    // current layout position; otherwise the button is forced grey and disabled.
                    if (tag == helper.getLayoutPosition()) { // 当前视图必须要和tag匹配
                        startCountdown(lessonCountdown, textViewLessonGrey);
                    } else {
                        textViewLessonGrey.setSelected(false);
                        setGoIconState(textViewLessonGrey, false);
                    }
                }
                break;
            // Also the state set by onCountdownFinished; the button is red and enabled whatever
            // the remaining time was.
            case WAIT_FOR_TEACHER:
                ivPreviewWithDevice.setSelected(true);// 预习进度环填充
                ivLesson.setSelected(false); // 上课进度环
                ivLessonEnd.setSelected(false); // 课程结束进度环

                clRightProcess1.setSelected(false);
                clRightProcess2.setSelected(true); // 进行上课
                clRightProcess3.setSelected(false);

                textViewLessonDesc.setSelected(true);
                textViewLessonDesc.setText("等待老师上课");
                lessonCountdown.setVisibility(View.GONE); // 隐藏倒计时

                textViewCountdownDays.setVisibility(View.GONE); // 隐藏倒计时天数
                textViewLessonGrey.setVisibility(View.VISIBLE); // 上课按钮显示
                textViewLessonGrey.setSelected(true); // 上课按钮变红

                setGoIconState(textViewLessonGrey, true);

                break;

            // Same as waiting for the teacher, except the lesson ring is filled and the
            // description reads "上课中".
            case IN_LESSON:
                ivPreviewWithDevice.setSelected(true);// 预习进度环填充
                ivLesson.setSelected(true); // 上课进度环填充
                ivLessonEnd.setSelected(false); // 课程结束进度环

                clRightProcess1.setSelected(false);
                clRightProcess2.setSelected(true); // 进行上课
                clRightProcess3.setSelected(false);

                textViewLessonDesc.setSelected(true);
                textViewLessonDesc.setText("上课中");
                lessonCountdown.setVisibility(View.GONE); // 隐藏倒计时

                textViewCountdownDays.setVisibility(View.GONE); // 隐藏倒计时天数
                textViewLessonGrey.setVisibility(View.VISIBLE); // 上课按钮显示
                textViewLessonGrey.setSelected(true); // 上课按钮变红

                setGoIconState(textViewLessonGrey, true);

                break;
            // Cancelled and absent lessons both hide the lesson button; absenteeism also fills the
            // lesson ring, cancellation does not.
            case LESSON_CANCELED:// 课程已取消
                ivPreviewWithDevice.setSelected(true);// 预习进度环填充
                ivLesson.setSelected(false); // 上课进度环
                ivLessonEnd.setSelected(false); // 课程结束进度环

                clRightProcess1.setSelected(false);
                clRightProcess2.setSelected(true);
                clRightProcess3.setSelected(false);

                textViewLessonDesc.setSelected(true);
                textViewLessonDesc.setText("课程已取消");
                lessonCountdown.setVisibility(View.GONE); // 隐藏倒计时

                textViewCountdownDays.setVisibility(View.GONE); // 隐藏倒计时天数
                textViewLessonGrey.setVisibility(View.GONE); // 上课按钮隐藏
                textViewLessonGrey.setSelected(false);

                setGoIconState(textViewLessonGrey, false);

                break;
            case ABSENTEEISM:// 缺勤
                ivPreviewWithDevice.setSelected(true);// 预习进度环填充
                ivLesson.setSelected(true); // 上课进度环填充
                ivLessonEnd.setSelected(false); // 课程结束进度环

                clRightProcess1.setSelected(false);
                clRightProcess2.setSelected(true);
                clRightProcess3.setSelected(false);

                textViewLessonDesc.setSelected(true);
                textViewLessonDesc.setText("学生缺勤");
                lessonCountdown.setVisibility(View.GONE); // 隐藏倒计时

                textViewCountdownDays.setVisibility(View.GONE); // 隐藏倒计时天数
                textViewLessonGrey.setVisibility(View.GONE); // 上课按钮隐藏
                textViewLessonGrey.setSelected(false);

                setGoIconState(textViewLessonGrey, false);

                break;
            // All three rings are filled and only the third panel is highlighted, which is where
            // the report click target lives.
            case LESSON_END:    // 课程结束
                ivPreviewWithDevice.setSelected(true);// 预习进度环填充
                ivLesson.setSelected(true); // 上课进度环填充
                ivLessonEnd.setSelected(true); // 课程结束进度环填充

                clRightProcess1.setSelected(false);
                clRightProcess2.setSelected(false);
                clRightProcess3.setSelected(true);

                textViewLessonDesc.setSelected(false);
                textViewLessonDesc.setText("课程已结束");
                lessonCountdown.setVisibility(View.GONE); // 隐藏倒计时

                textViewCountdownDays.setVisibility(View.GONE); // 隐藏倒计时天数
                textViewLessonGrey.setVisibility(View.GONE); // 上课按钮隐藏
                textViewLessonGrey.setSelected(false);

                setGoIconState(textViewLessonGrey, false);

                break;
        }
        // 课程预习状态处理
        int lessonPreviewStatus = item.getLessonPreviewStatus(); //1:已预习;-1:无预习
        int lessonType = item.getLessonType();
        int previewedNum = item.getPreviewedNum(); //同班同学已经预习的人数
        // Example: lessonType 1, status 0, previewedNum 5 gives "宝贝未预习（ 同班同学 5 人已完成 ）"; with
        // previewedNum 0 the bracket is dropped; lessonType 2 never adds the classmate count;
        // status 1 keeps "宝贝已预习".
        String str = "宝贝已预习";
        if (lessonType == 2) {
            if (lessonPreviewStatus != 1) { //非预习
                str = "宝贝未预习";
            }
        } else {
            if (lessonPreviewStatus != 1) {
                str = "宝贝未预习";
                str = str + (previewedNum > 0 ? ("（ 同班同学 " + previewedNum + " 人已完成 ）") : "");
            }
        }
        // Course type 1 always shows the preview bar and report button. A status of -1 switches
        // the bar to device-debug text and hides the preview button and status.
        if (item.getCourseType() == 1) {    //测评课
            clPreviewWithDevice.setVisibility(View.VISIBLE);
            viewTopLine2.setVisibility(View.VISIBLE);
            textViewLessonEndDesc.setVisibility(View.GONE);
            evaluationView.setVisibility(View.VISIBLE);
            textViewReport.setVisibility(View.VISIBLE);
            tvHomeWorkWithReport.setText("测评报告");
            if (lessonPreviewStatus == -1) {
                tvPreViewWare.setVisibility(View.GONE);
                tvPreviewStatus.setVisibility(View.GONE);
                textViewPreviewWithDevice.setText(item.isDeviceDebugStatus() ? "设备调试 ( 已调试 )" : "设备调试 ( 未调试 )");
            } else {    //存在课前预习
                tvPreViewWare.setVisibility(View.VISIBLE);
                tvPreviewStatus.setVisibility(View.VISIBLE);
                textViewPreviewWithDevice.setText("课前预习");
                tvPreviewStatus.setText(str);
            }
            // The report button is red and enabled only once the lesson has ended, and grey and
            // disabled before that.
            if (item.getLessonStatus() == LessonStatus.LESSON_END) {
                setGoIconState(textViewReport, true);
            } else {
                setGoIconState(textViewReport, false);
            }
        } else {
            // For other course types, no preview (-1) hides the whole preview bar and forces the
            // lesson ring filled, overriding the switch; for example WAIT_TO_START leaves it
            // filled here.
            evaluationView.setVisibility(View.GONE);
            tvPreViewWare.setVisibility(View.VISIBLE);
            if (lessonPreviewStatus == -1) {
                clPreviewWithDevice.setVisibility(View.GONE);
                viewTopLine2.setVisibility(View.GONE);
                ivLesson.setSelected(true);
            } else {
                clPreviewWithDevice.setVisibility(View.VISIBLE);
                viewTopLine2.setVisibility(View.VISIBLE);
                tvPreviewStatus.setVisibility(View.VISIBLE);
                textViewPreviewWithDevice.setText("课前预习");
                tvPreviewStatus.setText(str);
            }
            // The completion state is appended only after the lesson ends; before that the label
            // is plain "课后作业".
            tvHomeWorkWithReport.setText(item.getLessonStatus() == LessonStatus.LESSON_END
                    ? item.isHomeworkCompleted() ? "课后作业 ( 已完成 )" : "课后作业 ( 未完成 )"
                    : "课后作业");
            textViewReport.setVisibility(View.GONE);    //家长报告按钮隐藏
            // The end description is hidden for cancelled or absent lessons; ended lessons get
            // lesson_end_desc and every other status gets in_lesson_desc.
            if (item.getLessonStatus() == LessonStatus.LESSON_CANCELED
                    || item.getLessonStatus() == LessonStatus.ABSENTEEISM) {
                textViewLessonEndDesc.setVisibility(View.GONE);
            } else {
                textViewLessonEndDesc.setVisibility(View.VISIBLE);
                if (item.getLessonStatus() == LessonStatus.LESSON_END) {
                    textViewLessonEndDesc.setText(mContext.getString(R.string.lesson_end_desc));
                } else {
                    textViewLessonEndDesc.setText(mContext.getString(R.string.in_lesson_desc));
                }
            }
        }
        // This is the same view as lessonCountdown. The previous bind's attach listener is kept
        // under the tag key R.id.countDownTime and is removed first, so a recycled row does not
        // keep a listener built for an earlier item.
        CountdownView countTime = helper.getView(R.id.countDownTime);
        Object oldAttachListener = countTime.getTag(R.id.countDownTime);
        if (oldAttachListener instanceof View.OnAttachStateChangeListener) {
            countTime.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) oldAttachListener);
        }
        // Built from this item's countdown seconds and stored under the same key, so the next bind
        // of this view can find and remove it.
        CountdownAttachListener attachListener = new CountdownAttachListener(item.getCountdownSeconds(), countTime);
        countTime.addOnAttachStateChangeListener(attachListener);
        countTime.setTag(R.id.countDownTime, attachListener);
        // Replaced on every bind and captures the current item, so when the countdown ends it
        // changes the item bound to this view most recently.
        countTime.setOnCountdownEndListener(cv -> onCountdownFinished(item, cv));
    }

}
