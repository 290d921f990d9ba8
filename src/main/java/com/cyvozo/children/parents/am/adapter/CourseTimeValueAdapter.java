package com.cyvozo.children.parents.am.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.CourseExplicitActivityBeanItem;

import java.util.List;

/**
 * The remaining course hours of each kind, one cell per kind (count cells in a row): its icon,
 * name and hours. Whole numbers of hours are shown without decimals.
 */
public class CourseTimeValueAdapter extends RecyclerView.Adapter<CourseTimeValueAdapter.ValueHolder> {

    private final Context context;
    private final int count;
    private final List<CourseExplicitActivityBeanItem> items;

    public CourseTimeValueAdapter(Context context, int count, List<CourseExplicitActivityBeanItem> items) {
        this.context = context;
        this.count = count;
        this.items = items;
    }

    @NonNull
    @Override
    public ValueHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ValueHolder(LayoutInflater.from(context).inflate(R.layout.item_course_time_value, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ValueHolder holder, int position) {
        CourseExplicitActivityBeanItem item = items.get(position);
        holder.icon.setImageResource(item.getIconResId());
        holder.name.setText(item.getName());
        float value = item.getValue();
        holder.value.setText(value == (long) value ? String.valueOf((long) value) : String.valueOf(value));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ValueHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView value;

        ValueHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.course_time_icon);
            name = itemView.findViewById(R.id.course_time_name);
            value = itemView.findViewById(R.id.course_time_value);
        }
    }
}
