/*
 * Shows the result page after a lesson is changed or made up, reading the original lesson card and
 * the newly chosen lesson from the launching intent. The upper block pairs the original lesson's
 * subject, tag and knowledge point with the new lesson's teacher and time. The lower block repeats
 * the original teacher and time. The make-up flag on the original lesson picks the toolbar text,
 * inner heading and picture. Leaving the page goes to the course table list.
 */
package com.cyvozo.children.parents.am.modules.coursetable.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.CourseScheduleCardsBean;
import com.cyvozo.children.parents.aidl.api.bean.FilterCourseInfo;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.lib_common.base.ui.BaseActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.DateUtils;

/**
 * 换/补课 成功页
 */
public class ChangeWithMakeUpCourseSuccessActivity extends BaseActivity {

    @BindView(com.airclass.children.parents.am.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_course_lore)
    TextView tvCourseLore;
    @BindView(R.id.tv_course_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_course_time)
    TextView tvTime;
    @BindView(R.id.tv_inner_title)
    TextView tvInnerTitle;
    @BindView(R.id.tv_inner_course_teacher)
    TextView tvInnerTeacher;
    @BindView(R.id.tv_inner_course_time)
    TextView tvInnerTime;

    @BindView(R.id.textViewSubjectTag)
    TextView textViewSubjectTag;
    @BindView(org.cocos2d.demo.R.id.toolbar)
    CommonToolBar toolBar;
    @BindView(R.id.imageView)
    ImageView imageView;

    private CourseScheduleCardsBean oldCourseInfo;     // 原课程信息
    private FilterCourseInfo newCourseInfo;     // 换/补课后课程信息
    /**
     * Copied from the original lesson in initData; true selects the make-up wording and picture,
     * false the change-lesson ones.
     */
    private boolean makeUpCourseFlag;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_change_make_up_course_success;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        // Both extras are read under these exact keys; if either is absent, the early return
        // leaves every view at its layout default and the flag false.
        oldCourseInfo = (CourseScheduleCardsBean) getIntent().getSerializableExtra("oldCourseTabInfo");
        newCourseInfo = (FilterCourseInfo) getIntent().getSerializableExtra("newCourseTabInfo");
        if (oldCourseInfo == null || newCourseInfo == null) return;
        makeUpCourseFlag = oldCourseInfo.isMakeUpCourseFlag();
        toolBar.setLeftText(makeUpCourseFlag ? "补课" : "换课");
        tvInnerTitle.setText(makeUpCourseFlag  ? "原补课课程信息" : "原换课课程信息");

        imageView.setImageResource(makeUpCourseFlag  ? R.drawable.calendar_pic_repair_success
                : R.drawable.calendar_exchange_success);

        textViewSubjectTag.setText(oldCourseInfo.getIconWord());
        // The tag background is cast to GradientDrawable and tinted with the card's colour string;
        // a null or unparsable colour, or another background type, is caught here and the layout's
        // own colour stays.
        try {
            ((GradientDrawable) textViewSubjectTag.getBackground())
                    .setColor(Color.parseColor(oldCourseInfo.getIconColor()));
        } catch (Exception ignored) {
        }

        tvTitle.setText(oldCourseInfo.getSubjectName());
        // Hidden when the knowledge point is null or empty, so the format below only runs when
        // there is text to show.
        tvCourseLore.setVisibility(TextUtils.isEmpty(oldCourseInfo.getKnowledgePoint()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(oldCourseInfo.getKnowledgePoint())) {
            tvCourseLore.setText(String.format("课程知识：%s", oldCourseInfo.getKnowledgePoint()));
        }
        // Teacher and time here come from the new lesson, while title, tag and knowledge point
        // above come from the old one.
        tvTeacher.setText(String.format("上课老师：%s", newCourseInfo.getTeacherName()));
        tvTime.setText(String.format("上课时间：%s", DateUtils.formatTimeRange(newCourseInfo.getStartTime(),
                newCourseInfo.getEndTime())));

        // The inner block shows the original lesson's teacher and time, so the user can compare
        // them with the new ones above.
        tvInnerTeacher.setText(String.format("上课老师：%s", oldCourseInfo.getTeacherName()));
        tvInnerTime.setText(String.format("上课时间：%s", DateUtils.formatTimeRange(oldCourseInfo.getStartTime()
                , oldCourseInfo.getEndTime())));
    }

    @Override
    public void initListener() {

    }

    @OnClick({com.airclass.children.parents.am.R.id.btn_submit})
    void onClick(View view) {
        // Only the submit id is handled; any other id reaches default and does nothing.
        switch (view.getId()) {
            case com.airclass.children.parents.am.R.id.btn_submit:
                back2Pre();
                break;
            default:
                break;
        }
    }

    /**
     * Called from the submit button; it opens CourseTableListActivity with
     * NavigationMode.CAN_BACK.
     */
    @Override
    public void back2Pre() {
        go2Next(CourseTableListActivity.class, NavigationMode.CAN_BACK);
    }
}
