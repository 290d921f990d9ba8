// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, not served by Maven Central): called members only.
// The settings a builder collects and its picker reads.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public String textContentConfirm = "Confirm";
    public String textContentCancel = "Cancel";
    public String textContentTitle = "";
    public int textColorConfirm = 0xFF057DFF;
    public int textColorCancel = 0xFF057DFF;
    public int bgColorTitle = 0xFFF5F5F5;
    public int bgColorWheel = 0xFFFFFFFF;
    public int textSizeSubmitCancel = 17;
    public int textSizeTitle = 18;
    public int textSizeContent = 18;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    public int dividerColor = 0xFFD5D5D5;
    public int outSideColor = -1;
    public float lineSpacingMultiplier = 1.6f;
    public boolean cancelable = true;
    public boolean isDialog;
    public boolean isCenterLabel = true;
    public boolean cyclic1, cyclic2, cyclic3;
    public boolean cyclic;
    public int option1, option2, option3;
    public ViewGroup decorView;
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"", "", "", "", "", ""};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
}
