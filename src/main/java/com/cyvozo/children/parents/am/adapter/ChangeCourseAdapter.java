/*
 * Lists FilterCourseInfo options with a time and a teacher, and tracks at most one selected row by
 * index. setSelectedPosition toggles the selection and redraws the whole list. convert then marks
 * the time, teacher and checkbox views of the selected row as selected and clears them on every
 * other row. The teacher line shows the real name only when it matches the name given through
 * setOldTeacherName.
 */
package com.cyvozo.children.parents.am.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.FilterCourseInfo;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;

import javax.inject.Inject;

@FragmentScope
public class ChangeCourseAdapter extends BaseQuickAdapter<FilterCourseInfo, BaseViewHolder> {

    /**
     * -1 means nothing is selected.
     */
    private int selectedPosition = -1;
    private String oldTeacherName;
    @Inject
    public ChangeCourseAdapter() {
        super(R.layout.item_change_course, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterCourseInfo item) {
        helper.setText(R.id.tv_time, item.getData2());
        // A mismatch, or an unset old name, shows 其他老师 ("other teacher") instead of the item's
        // teacher name.
        if (!TextUtils.isEmpty(oldTeacherName) && oldTeacherName.equals(item.getTeacherName()))
            helper.setText(R.id.tv_teacher, String.format("上课老师：%s", item.getTeacherName()));
        else
            helper.setText(R.id.tv_teacher, String.format("上课老师：%s", "其他老师"));
        if (selectedPosition == helper.getLayoutPosition()) {
            helper.getView(R.id.tv_time).setSelected(true);
            helper.getView(R.id.tv_teacher).setSelected(true);
            helper.getView(R.id.checkbox).setSelected(true);
        } else {
            helper.getView(R.id.tv_time).setSelected(false);
            helper.getView(R.id.tv_teacher).setSelected(false);
            helper.getView(R.id.checkbox).setSelected(false);
        }
    }

    public FilterCourseInfo getSelectedItem() {
        // Reads straight from the data list by index, so the index must still be valid for the
        // current data.
        return selectedPosition != -1 ? getData().get(selectedPosition) : null;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectPosition) {
        // Choosing the row that is already selected clears the selection; e.g. selecting 2 twice
        // leaves -1.
        if (selectPosition == selectedPosition)
            selectedPosition = -1;
        else
            selectedPosition = selectPosition;
        // A full refresh, so the previously selected row is redrawn unselected.
        notifyDataSetChanged();
    }

    public void setOldTeacherName(String mOldTeacherName) {
        this.oldTeacherName = mOldTeacherName;
    }
}
