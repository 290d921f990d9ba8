/*
 * Binds each weekly recurring time slot as a label made of a weekday name from the table plus the
 * slot's start and end time.
 */
package com.cyvozo.children.parents.am.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.FinishCourseTime;

public class LessonIdGridTimeAdapter extends BaseQuickAdapter<FinishCourseTime, BaseViewHolder> {

    /**
     * Index 0 holds Monday's name and dayPeriod 1 maps to it, so dayPeriod must be at least 1.
     */
    String[] weekDayNames = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    public LessonIdGridTimeAdapter() {
        super(R.layout.item_recycler_course_top_show_hide, null);
    }

    /**
     * Values above 7 are clamped to the last name. Example: dayPeriod 3 with 09:00 and 10:00 gives
     * 每 plus the third name, then 09:00-10:00.
     */
    @Override
    protected void convert(BaseViewHolder helper, FinishCourseTime item) {
        ((TextView) helper.getView(R.id.text1)).setText("每" + weekDayNames[Math.min(item.getDayPeriod() - 1, weekDayNames.length - 1)] + " " + item.getStartTime() + "-" + item.getEndTime());
    }


}
