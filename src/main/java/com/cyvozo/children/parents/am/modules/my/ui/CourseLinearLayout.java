/*
 * Builds a nested view tree of remaining courses from bean lists and lets the caller switch every
 * count field between remaining classes and remaining hours. setData nests business-unit blocks,
 * then course-type blocks, then small items, while setMyData starts at course-type blocks. While
 * building, each small item registers its count view with both texts, and each course-type block
 * registers its unit view. Both setters reset these lists, rebuild the children and call
 * toggleMode once, so the first fill always shows counts.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.CourseOtherBean;
import com.cyvozo.children.parents.aidl.api.bean.CourseTypeInfoListBean;

import java.util.ArrayList;
import java.util.List;

public class CourseLinearLayout extends LinearLayout {

    // true 时下次切换显示次数,否则显示课时
    private boolean showCount = true;
    /**
     * countViews, countTexts and hourTexts are appended together in createSmallCourseView, so
     * index i in each refers to the same course item; fillTexts relies on this matching length.
     */
    private List<TextView> countViews = new ArrayList<>();
    private List<TextView> unitViews = new ArrayList<>();
    private List<String> countTexts = new ArrayList<>();
    private List<String> hourTexts = new ArrayList<>();


    class CourseLayout {
        @BindView(R.id.oneCourse1)
        TextView oneCourse1;
        @BindView(R.id.oneCourseUnit1)
        TextView oneCourseUnit1;
        @BindView(R.id.courseLayoutSmall)
        LinearLayout courseLayoutSmall;

    }

    class CourseSmallLayout {
        @BindView(R.id.courseName)
        TextView courseName;
        @BindView(R.id.courseCount)
        TextView courseCount;
    }

    public CourseLinearLayout(Context context) {
        super(context);
    }

    public CourseLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View createSmallCourseView(CourseTypeInfoListBean.RemainCourseInfoListBean courseInfoListBean) {
        // Inflating with a null parent drops the XML root's layout params, so width 0 with weight
        // 1 is set here, giving each item an equal share of a horizontal parent.
        View subView = LayoutInflater.from(getContext()).inflate(R.layout.layout_course_hour_small, null);
        subView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        CourseSmallLayout courseSmall = new CourseSmallLayout();
        ButterKnife.bind(courseSmall, subView);
        courseSmall.courseName.setText(courseInfoListBean.getCourseName());
        countViews.add(courseSmall.courseCount);
        // Concatenating with "" stores the string form of each value, for both the class and the
        // hour texts.
        countTexts.add(courseInfoListBean.getTotalRemainClass() + "");
        hourTexts.add(courseInfoListBean.getTotalRemainHour() + "");
        return subView;
    }

    private View createCourseTypeView(CourseTypeInfoListBean courseTypeBean) {
        View subView = LayoutInflater.from(getContext()).inflate(R.layout.layout_course_hour, null);
        CourseLayout courseLayout = new CourseLayout();
        ButterKnife.bind(courseLayout, subView);
        courseLayout.oneCourse1.setText(courseTypeBean.getCourseType());
        // Blocks whose type equals the small_class string get the red icon, all others the blue
        // one; getCourseType must not be null here.
        if (courseTypeBean.getCourseType().equals(getContext().getString(R.string.small_class))) {
            courseLayout.oneCourse1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_course_red, 0, 0, 0);
        } else {
            courseLayout.oneCourse1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_course_blue, 0, 0, 0);
        }
        unitViews.add(courseLayout.oneCourseUnit1);
        for (int i = 0; i < courseTypeBean.getRemainCourseInfoList().size(); i++) {
            courseLayout.courseLayoutSmall.addView(createSmallCourseView(courseTypeBean.getRemainCourseInfoList().get(i)));
        }
        return subView;
    }

    private View createOtherCourseView(CourseOtherBean courseOtherBean) {
        View subView = LayoutInflater.from(getContext()).inflate(R.layout.layout_course, null);
        TextView title = subView.findViewById(butterknife.R.id.title);
        title.setText(courseOtherBean.getBuName());
        LinearLayout contentSmall = subView.findViewById(R.id.contentSmall);

        for (int i = 0; i < courseOtherBean.getCourseTypeInfoList().size(); i++) {
            contentSmall.addView(createCourseTypeView(courseOtherBean.getCourseTypeInfoList().get(i)));
        }
        return subView;
    }

    /**
     * Example: two course-type blocks with three items each give six count views, six strings in
     * textDatas and two unit views.
     */
    private void fillTexts(List<String> textDatas, String unit) {
        for (int i = 0; i < countViews.size(); i++) {
            countViews.get(i).setText(textDatas.get(i));
        }
        for (TextView unitView : unitViews) {
            unitView.setText(unit);
        }
    }

    public void reset() {
        showCount = true;
        countViews.clear();
        unitViews.clear();
        countTexts.clear();
        hourTexts.clear();
    }

    /**
     * When showCount is true the count texts and count unit are written, otherwise the hour texts
     * and hour unit; the flag then flips so the next call shows the other mode.
     */
    public void toggleMode() {
        if (showCount) {
            fillTexts(countTexts, getContext().getString(R.string.count_unit));
        } else {
            fillTexts(hourTexts, getContext().getString(R.string.hour_unit));
        }
        showCount = !showCount;
    }

    /**
     * 当前是否显示次数
     * @return boolean
     */
    public boolean isHourMode() {
        // Returns true when the next toggleMode will write hour texts, which is the state right
        // after counts have been shown.
        return !showCount;
    }

    public void setData(List<CourseOtherBean> datas) {
        // reset clears the old references before removeAllViews drops the old children, so the
        // lists hold only views of the new tree.
        reset();
        removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            addView(createOtherCourseView(datas.get(i)));
        }
        toggleMode();
    }
    
    public void setMyData(List<CourseTypeInfoListBean> datas) {
        reset();
        removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            addView(createCourseTypeView(datas.get(i)));
        }
        toggleMode();
    }

    /**
     * 设置下次切换是否显示次数
     * @param setCount true 时显示次数
     */
    public void setSetCount(boolean setCount) {
        this.showCount = setCount;
    }
}
