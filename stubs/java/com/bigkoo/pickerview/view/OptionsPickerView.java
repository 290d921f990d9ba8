// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, not served by Maven Central): called members only.
// Up to three linked wheels: the second shows the list under the first's current item, the third the list under
// the first two.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(PickerOptions options, OnOptionsSelectListener listener) {
        super(options);
        this.listener = listener;
        wheel1 = addWheel(null);
        wheel2 = addWheel(null);
        wheel3 = addWheel(null);
        wheel1.setCyclic(options.cyclic1);
        wheel2.setCyclic(options.cyclic2);
        wheel3.setCyclic(options.cyclic3);
        wheel1.setOnItemSelectedListener(index -> {
            fillSecond(index, 0);
            fillThird(index, 0, 0);
        });
        wheel2.setOnItemSelectedListener(index -> fillThird(wheel1.getCurrentItem(), index, 0));
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        wheel1.setAdapter(new ArrayWheelAdapter<>(items1));
        wheel1.setCurrentItem(options.option1);
        wheel2.setVisibility(items2 == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(items3 == null ? View.GONE : View.VISIBLE);
        fillSecond(wheel1.getCurrentItem(), options.option2);
        fillThird(wheel1.getCurrentItem(), wheel2.getCurrentItem(), options.option3);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        options.option1 = option1;
        options.option2 = option2;
        options.option3 = option3;
        if (items1 != null) {
            wheel1.setCurrentItem(option1);
            fillSecond(wheel1.getCurrentItem(), option2);
            fillThird(wheel1.getCurrentItem(), wheel2.getCurrentItem(), option3);
        }
    }

    private void fillSecond(int first, int selected) {
        if (items2 != null && first < items2.size()) {
            wheel2.setAdapter(new ArrayWheelAdapter<>(items2.get(first)));
            wheel2.setCurrentItem(selected);
        }
    }

    private void fillThird(int first, int second, int selected) {
        if (items3 != null && first < items3.size() && items3.get(first) != null && second < items3.get(first).size()) {
            wheel3.setAdapter(new ArrayWheelAdapter<>(items3.get(first).get(second)));
            wheel3.setCurrentItem(selected);
        }
    }

    /** The current items of the three wheels (0 for a wheel not shown). */
    public int[] getCurrentItems() {
        return new int[]{wheel1.getCurrentItem(), items2 == null ? 0 : wheel2.getCurrentItem(), items3 == null ? 0 : wheel3.getCurrentItem()};
    }

    @Override
    protected void returnData(View submit) {
        if (listener != null) {
            int[] current = getCurrentItems();
            listener.onOptionsSelect(current[0], current[1], current[2], submit);
        }
    }
}
