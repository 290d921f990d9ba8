package com.cyvozo.children.parents.am.widget.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.cyvozo.children.parents.aidl.api.bean.ClassFilterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The class filter bar: one tab picks a day and time slot of the classes offered, the other the
 * teacher's gender (0 any, 1 male, 2 female). Each pick goes to the confirm listener.
 */
public class ClassFilterLayout extends LinearLayout {

    public interface FilterConfirmListener {
        void onDateSelected(String date, String time);

        void onGenderSelected(int gender);
    }

    private static final String[] GENDERS = {"不限", "男老师", "女老师"};

    private final TextView dateTab;
    private final TextView genderTab;
    private final List<ClassFilterBean> dates = new ArrayList<>();
    private FilterConfirmListener listener;

    public ClassFilterLayout(Context context) {
        this(context, null);
    }

    public ClassFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        dateTab = tab("上课时间");
        genderTab = tab("老师性别");
        dateTab.setOnClickListener(v -> showDates());
        genderTab.setOnClickListener(v -> showGenders());
    }

    private TextView tab(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 24, 0, 24);
        addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return tv;
    }

    public void setDateDatas(List<ClassFilterBean> data) {
        dates.clear();
        if (data != null) {
            dates.addAll(data);
        }
    }

    public void setOnConfirmActionListener(FilterConfirmListener listener) {
        this.listener = listener;
    }

    private void showDates() {
        PopupMenu menu = new PopupMenu(getContext(), dateTab);
        List<String[]> slots = new ArrayList<>();
        for (ClassFilterBean bean : dates) {
            if (bean.getTimes() == null) {
                continue;
            }
            for (String time : bean.getTimes()) {
                menu.getMenu().add(Menu.NONE, slots.size(), Menu.NONE, bean.getDate() + " " + time);
                slots.add(new String[]{bean.getDate(), time});
            }
        }
        menu.setOnMenuItemClickListener(item -> {
            String[] slot = slots.get(item.getItemId());
            dateTab.setText(item.getTitle());
            if (listener != null) {
                listener.onDateSelected(slot[0], slot[1]);
            }
            return true;
        });
        menu.show();
    }

    private void showGenders() {
        PopupMenu menu = new PopupMenu(getContext(), genderTab);
        for (int i = 0; i < GENDERS.length; i++) {
            menu.getMenu().add(Menu.NONE, i, Menu.NONE, GENDERS[i]);
        }
        menu.setOnMenuItemClickListener(item -> {
            genderTab.setText(GENDERS[item.getItemId()]);
            if (listener != null) {
                listener.onGenderSelected(item.getItemId());
            }
            return true;
        });
        menu.show();
    }
}
