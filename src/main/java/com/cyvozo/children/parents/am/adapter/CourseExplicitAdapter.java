/*
 * Renders course detail records as rows with a name, a course name, a count and a GMT+8 time.
 * setCountByLesson switches the count unit between lessons (节, from counts) and hours (时, from
 * hours). Records of type 2 get a leading plus sign.
 */
package com.cyvozo.children.parents.am.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.CourseExplicitBean;
import com.cyvozo.lib_common.util.DateUtils;

import javax.inject.Inject;

public class CourseExplicitAdapter extends BaseQuickAdapter<CourseExplicitBean, BaseViewHolder> {

    private boolean countByLesson = true;

    @Inject
    public CourseExplicitAdapter() {
        super(R.layout.item_course_explicit);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseExplicitBean item) {
        helper.setText(R.id.title, item.getName());
        helper.setText(R.id.type, item.getCourseName());
        if (countByLesson) {
            // For type 2 with 3 counts the text is "+3节"; other types show "3节".
            helper.setText(R.id.count, ((item.getType() == 2) ? "+" : "") + item.getCounts() + "节");
        } else {
            helper.setText(R.id.count, ((item.getType() == 2) ? "+" : "") + item.getHours() + "时");
        }
        // A zero time makes the row show a start-to-end range, with the end formatted as hour and
        // minute only; otherwise the single time is shown as a full date-time.
        if (item.getTime() == 0)
            helper.setText(R.id.time, DateUtils.formatWithGmt8(item.getStartTime(), DateUtils.dashDateTimeFormat) + "-" + DateUtils.formatWithGmt8(item.getEndTime(), DateUtils.hourMinuteFormat));
        else
            helper.setText(R.id.time, DateUtils.formatWithGmt8(item.getTime(), DateUtils.dashDateTimeFormat));
    }

    public void setCountByLesson(boolean unit) {
        this.countByLesson = unit;
    }
}
