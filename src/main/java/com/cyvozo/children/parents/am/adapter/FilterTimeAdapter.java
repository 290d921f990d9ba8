/*
 * Renders course time filter chips whose highlight comes from each item's own selected flag rather
 * than from an index held in the adapter. Callers change the selection by updating the items and
 * then notifying the adapter. Selected chips get the highlighted background with white text, and
 * the others get the plain background with dark text.
 */
package com.cyvozo.children.parents.am.adapter;

import android.app.Activity;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.FilterCourseInfo;

import java.util.List;

public class FilterTimeAdapter extends BaseQuickAdapter<FilterCourseInfo, BaseViewHolder> {
    private Activity activity;

    public FilterTimeAdapter(Activity activity, @LayoutRes int layoutResId) {
        this(activity, layoutResId, null);
    }

    public FilterTimeAdapter(Activity activity, int layoutResId, List<FilterCourseInfo> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterCourseInfo item) {
        TextView textView = helper.getView(R.id.textView);
        textView.setText(item.getData());
        // Both branches set the background and the text colour, so a recycled row never keeps the
        // previous item's highlight.
        if (item.isSelected()) {
            textView.setBackgroundResource(R.drawable.shape_change_lesson_selected);
            textView.setTextColor(activity.getResources().getColor(R.color.common_white_color));
        } else {
            textView.setBackgroundResource(R.drawable.shape_change_lesson_unselected);
            textView.setTextColor(activity.getResources().getColor(R.color.common_light_black_color));
        }
    }
}
