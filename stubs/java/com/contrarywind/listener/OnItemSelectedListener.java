// Stand-in for Android-PickerView's wheel (com.contrarywind:wheelview, not served by Maven Central): called members only.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
