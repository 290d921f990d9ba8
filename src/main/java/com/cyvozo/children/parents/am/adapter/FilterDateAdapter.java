/*
 * Renders a row of date filter chips: the first chip shows a fixed catch-all label, and the rest
 * show a date with weekday formatted from each item's timestamp. One selected index, held in the
 * adapter, decides which chip gets the highlighted background and white text. Calling
 * setSelectedPosition moves that index and redraws every row. Items whose flag is true are laid
 * out but not drawn.
 */
package com.cyvozo.children.parents.am.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.FilterDateInfo;
import com.cyvozo.lib_common.util.DateUtils;

import java.util.List;

public class FilterDateAdapter extends BaseQuickAdapter<FilterDateInfo, BaseViewHolder> {
    private Activity activity;
    /**
     * Starts at 0, so the first chip is highlighted until a selection is set.
     */
    private int selectedPosition;

    public FilterDateAdapter(Activity activity, @LayoutRes int layoutResId) {
        this(activity, layoutResId, null);
    }

    public FilterDateAdapter(Activity activity,int layoutResId, List<FilterDateInfo> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterDateInfo item) {
        if (item.isFlag()) {
            // INVISIBLE rather than GONE keeps the slot's size in the layout while drawing
            // nothing.
            helper.itemView.setVisibility(View.INVISIBLE);
            return;
        }
        helper.itemView.setVisibility(View.VISIBLE);
        TextView textView = helper.getView(R.id.textView);
        // Selection and the fixed first label both go by layout position, not by anything stored
        // in the item.
        int pos = helper.getLayoutPosition();
        if (pos == 0) {
            textView.setText("全部");
        } else {
            textView.setText(DateUtils.formatSlashDateWeekday(item.getTimeStamp()));
        }

        if (selectedPosition == pos) {
            textView.setBackgroundResource(R.drawable.shape_change_lesson_selected);
            textView.setTextColor(activity.getResources().getColor(R.color.common_white_color));
        } else {
            textView.setBackgroundResource(R.drawable.shape_change_lesson_unselected);
            textView.setTextColor(activity.getResources().getColor(R.color.common_light_black_color));
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
