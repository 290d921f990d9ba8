/*
 * Binds each reservation history row, showing its appointment subject as the title and its record
 * time formatted in GMT+8 with the dotted date-time pattern.
 */
package com.cyvozo.children.parents.am.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.ReserveCourseHistoryBean;
import com.cyvozo.lib_common.util.DateUtils;

import javax.inject.Inject;

public class ReserveCourseHistoryAdapter extends
        BaseQuickAdapter<ReserveCourseHistoryBean, BaseViewHolder> {

    /**
     * Injectable no-argument constructor so the dependency graph can supply this adapter.
     */
    @Inject
    public ReserveCourseHistoryAdapter() {
        super(R.layout.item_reserve_course_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReserveCourseHistoryBean item) {
        helper.setText(butterknife.R.id.title, item.getAppointSubject());
        helper.setText(R.id.time, DateUtils.formatWithGmt8(item.getRecordTime(), DateUtils.dotDateTimeDoubleSpaceFormat));
    }
}
