// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, not served by Maven Central): called members only.
// Wheels for the parts of a date the builder's type switches on (year, month, day, hour, minute, second), held
// inside the builder's range; submit hands the chosen date to the listener.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final OnTimeSelectListener listener;
    private final WheelView[] wheels = new WheelView[6];
    private final Calendar start;
    private final Calendar end;
    private final Calendar current = Calendar.getInstance();

    public TimePickerView(PickerOptions options, OnTimeSelectListener listener) {
        super(options);
        this.listener = listener;
        start = options.startDate != null ? (Calendar) options.startDate.clone() : yearStart(1900);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : yearStart(2100);
        for (int i = 0; i < 6; i++) {
            if (options.type[i]) {
                final int part = i;
                wheels[i] = addWheel(options.labels[i]);
                wheels[i].setCyclic(options.cyclic);
                wheels[i].setOnItemSelectedListener(index -> onWheel(part, index));
            }
        }
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    private static Calendar yearStart(int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, Calendar.JANUARY, 1);
        return c;
    }

    public void setDate(Calendar date) {
        current.setTimeInMillis(date == null ? System.currentTimeMillis() : date.getTimeInMillis());
        clampAndFill();
    }

    private void onWheel(int part, int index) {
        int first = part == 0 ? start.get(Calendar.YEAR) : current.getActualMinimum(FIELDS[part]);
        if (part == 2) {
            current.set(Calendar.DAY_OF_MONTH, first + index);
        } else {
            int day = current.get(Calendar.DAY_OF_MONTH);
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(FIELDS[part], first + index);
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        clampAndFill();
    }

    private void clampAndFill() {
        if (current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        }
        if (current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
        for (int i = 0; i < 6; i++) {
            if (wheels[i] == null) {
                continue;
            }
            int first = i == 0 ? start.get(Calendar.YEAR) : current.getActualMinimum(FIELDS[i]);
            int last = i == 0 ? end.get(Calendar.YEAR) : current.getActualMaximum(FIELDS[i]);
            List<String> values = new ArrayList<>();
            for (int v = first; v <= last; v++) {
                values.add(String.valueOf(i == 1 ? v + 1 : v));
            }
            wheels[i].setAdapter(new ArrayWheelAdapter<>(values));
            wheels[i].setCurrentItem(current.get(FIELDS[i]) - first);
        }
    }

    @Override
    protected void returnData(View submit) {
        if (listener != null) {
            listener.onTimeSelect(current.getTime(), submit);
        }
    }
}
