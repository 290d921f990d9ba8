/*
 * Lists candidate make-up lessons with their time and teacher and lets the user pick at most one.
 * selectedPosition holds the chosen index, or -1 for none. toggleSelection updates it and rebinds
 * the whole list so the old choice is cleared and the new one marked, and getSelectedCourse reads
 * the pick back. The host sets the previous teacher name beforehand so each row can tell whether
 * the same teacher is teaching.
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
public class MakeUpCourseAdapter extends
        BaseQuickAdapter<FilterCourseInfo, BaseViewHolder> {

    private int selectedPosition = -1;
    private String oldTeacherName;

    @Inject
    public MakeUpCourseAdapter() {
        super(R.layout.item_make_up_course, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterCourseInfo item) {
        helper.setText(R.id.tv_time, item.getData2());
        helper.setText(R.id.tv_teacher,String.format("上课老师：%s",item.getTeacherName()));
        // Only a teacher equal to the previously assigned one is named; every other row, or all
        // rows when no old name was set, shows the generic other-teacher text. Example: with old
        // name A, slots taught by A show A and slots taught by B show the generic text.
        if (!TextUtils.isEmpty(oldTeacherName) && oldTeacherName.equals(item.getTeacherName())) {
            helper.setText(R.id.tv_teacher,String.format("上课老师：%s",item.getTeacherName()));
        } else {
            helper.setText(R.id.tv_teacher, "上课老师：其他老师");
        }

        // Time, teacher and checkbox take the selected state together so the layout's selectors
        // can highlight the whole row.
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

    public FilterCourseInfo getSelectedCourse() {
        if (selectedPosition != -1) {
            // Indexes the data list directly, so the position passed to toggleSelection is
            // expected to be a data index.
            return getData().get(selectedPosition);
        }
        return null;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOldTeacherName(String mOldTeacherName) {
        this.oldTeacherName = mOldTeacherName;
    }

    public void toggleSelection(int selectPosition) {
        // Tapping the selected row again clears the choice; tapping another row moves it there.
        if (selectPosition == selectedPosition) {
            selectedPosition = -1;
        } else {
            selectedPosition = selectPosition;
        }
        notifyDataSetChanged();
    }
}
