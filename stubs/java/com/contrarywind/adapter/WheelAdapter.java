// Stand-in for Android-PickerView's wheel (com.contrarywind:wheelview, not served by Maven Central): called members only.
// The items one WheelView shows.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T item);
}
